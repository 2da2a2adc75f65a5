/*
 * Serializable holder for the product of an order: its codes, texts, prices, coupon details,
 * period and platform. Every field is public and is set directly by the code that fills it. The
 * class has no logic of its own, so nothing here checks that the amounts agree with each other.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The product of an order (membership, video or goods).
 */
public class Product implements Serializable {

    public String couponKey;
    public String description;
    public String imageUrl;
    public String message;
    public String payCode;
    public String productCode;
    /** Fee to pay after coupons, in fen. */
    public int realFee;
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
