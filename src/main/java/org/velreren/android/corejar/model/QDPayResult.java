package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The QiDou (virtual currency) pay service's reply: the order, how to pay it (payType ALIPAYEASY
 * or WECHATAPPV3 with their client parameters) and, for a payment check, whether it is paid.
 */
public class QDPayResult implements Serializable {
    public String code = "";
    public String message = "";
    public String orderId = "";
    public String payType = "";
    public String payContent = "";
    public String partnerId = "";
    public String prepayId = "";
    public String nonceStr = "";
    public String timeStamp = "";
    public String packageValue = "";
    public String sign = "";
    public String extData = "";
    /** Payment check: "1" only when the pay service has the order paid. */
    public String payStatus = "";
}
