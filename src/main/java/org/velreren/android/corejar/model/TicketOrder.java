package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketOrder implements Serializable {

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
    public String showCoupon;
    public boolean showCouponAction;
    public String startTime;
    public String status;
    public String thirdName;
    public String ticketId;
    public long time;
    public int totalPrice;
    public String week;

}
