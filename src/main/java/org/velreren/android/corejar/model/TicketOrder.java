package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A cinema ticket order, or another order the pay page shows.
 */
public class TicketOrder implements Serializable {

    /** Fields of the order as the pay page shows it. */
    public String title;
    public String subTitle;
    public String goodsName;
    public String picUrl;
    public String feeInfo;
    public String starCount;
    public String noticeMsg;
    public String warnMsg;
    public String partner;
    public String platform;
    public String couponCode;
    /** Fee after coupons, in fen; 0 with needPay false means nothing to pay. */
    public int realPrice;
    public boolean needPay = true;
    /** Time left to pay, in ms. */
    public long leftTime;

    public String amount;
    public String beforePayTips;
    public String cinemaId;
    public String cinemaName;
    public String completeDate;
    public int count;
    public int couponAmount;
    public String couponName;
    public String couponNotice;
    public int couponNum;
    public String couponTip;
    public String couponType;
    public String expCard;
    public boolean isCouponVisible;
    public boolean isPayBack;
    public int localPrice;
    public String movieId;
    public String movieName;
    public boolean needToPay;
    public String orderId;
    public String payOutTimeTips;
    public String phone;
    public String pic;
    public String pid;
    public String poster;
    public int price;
    public String pwd;
    public String seats;
    public String serverDate;
    public String serviceCode;
    public boolean showCoupon;
    public boolean showCouponAction;
    public String startTime;
    public String status;
    public String thirdName;
    public String ticketId;
    public long time;
    public int totalPrice;
    public String week;

}
