/*
 * Holds a product or film order for WalletPayManager; the strings start empty rather than null and
 * amount starts at 0 until the caller sets them.
 */
package org.velreren.android.video.pay.request;

/**
 * A product or film order to pay through WalletPayManager.
 */
public class PayRequest {
    public String productCode = "";
    public String pid = "";
    public String payType = "";
    public int amount;
    public String cookie = "";
    public String aid = "";
    public String uid = "";
    public String extraParam = "";
    public String fc = "";
    public String fr = "";
    public String couponKey = "";
    public String autoRenew = "";
}
