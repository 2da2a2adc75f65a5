/*
 * Holds only public String fields plus one SubscriptionInfo, and has no methods. Readers therefore
 * check each field for null themselves, because nothing here fills in defaults.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The pay service's reply to a pay request: what the pay method needs next.
 */
public class PayDoPayResult implements Serializable {

    public String altOrderCode;
    public String code;
    public String confirmData;
    public String content;
    public String extData;
    public String extra;
    public String message;
    public String nonceStr;
    public String orderCode;
    public String orderId;
    public String packageValue;
    public String partnerId;
    public String payContent;
    public String payData;
    public String payMethod;
    public String payToken;
    public String payType;
    public String prepayId;
    public String reason;
    public String redirectUrl;
    public String respCode;
    public String serviceCode;
    public String sign;
    public SubscriptionInfo subscriptionInfo;
    /**
     * timeStamp and timestamp at 1069 are separate fields that differ only in case, so a value
     * written to one does not appear in the other.
     */
    public String timeStamp;
    public String timestamp;
    public String url;
    public String wxSignUrl;

}
