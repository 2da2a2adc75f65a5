package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyInfo implements Serializable {

    public String code;
    public String couponType;
    public String leftCoupon;
    public String mBuyDataList;
    public String msg;
    public String supportVodCoupon;
    public String useUrl;
    public String vodCouponCount;

}
