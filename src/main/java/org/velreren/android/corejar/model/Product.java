package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Product implements Serializable {

    public int amount;
    public String authKey;
    public String couponCode;
    public int couponCount;
    public String couponDes;
    public int couponFee;
    public String couponTip;
    public String errorCouponDes;
    public String name;
    public int needPayFee;
    public int originPrice;
    public String period;
    public String pic;
    public String pid;
    public String platform;
    public int price;
    public String productDesc;
    public String promotion;
    public String serviceCode;
    public String type;
    public String unit;
    public int usableNum;

}
