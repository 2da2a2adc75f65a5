/*
 * Holds a VIP order for PayManager; the strings start empty rather than null and amount starts at
 * 0 until the caller sets them.
 */
package org.velreren.android.video.pay.request;

/**
 * A VIP order to pay through PayManager.
 */
public class PayParams {
    public String serviceCode = "";
    public String pid = "";
    public String payType = "";
    public int amount;
    public String cookie = "";
    public String aid = "";
    public String uid = "";
    public String extra = "";
    public String fc = "";
    public String fr = "";
    public String couponKey = "";
    public String payAutoRenew = "";
}
