/*
 * Holds an online-retailer card order as public string fields, each starting as an empty string
 * rather than null.
 */
package org.velreren.android.video.pay.request;

/**
 * An online-retailer card order to pay through CardPayHelper.
 */
public class CardPayRequest {
    public String amount = "";
    public String serviceName = "";
    public String payCode = "";
    public String fc = "";
    public String authCookie = "";
    public String aid = "";
    public String userId = "";
    public String packet = "";
    public String payType = "";
    public String pageName = "";
}
