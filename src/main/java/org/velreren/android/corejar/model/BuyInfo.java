package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the album page offers for buying a paid video, with the user's coupons.
 */
public class BuyInfo implements Serializable {

    public String code;
    public String couponType;
    public String leftCoupon;
    public List<BuyData> mBuyDataList;
    public String msg;
    public String supportVodCoupon;
    public String useUrl;
    public String vodCouponCount;

}
