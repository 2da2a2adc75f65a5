/*
 * Holds a ticket order as plain public string fields, each starting as an empty string rather than
 * null until a caller assigns it.
 */
package org.velreren.android.video.pay.params;

/**
 * A ticket order to pay through PayTask.
 */
public class PayParams {
    public String partner = "";
    public String platform = "";
    public String channel = "";
    public String orderId = "";
    public String couponCode = "";
    public String cookie = "";
    public String sourceTag = "";
    public String userId = "";
    public String extra = "";
    public String payType = "";
    public String pageName = "";
}
