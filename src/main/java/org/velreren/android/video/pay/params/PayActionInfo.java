package org.velreren.android.video.pay.params;

/**
 * The doPay request (PayDoPayTask), by position: 1 serviceCode, 2 pid, 3 payType,
 * 4 serviceOrderNo, 5 amount, 6 originalPrice, 7 productFee, 8 P00001 (cookie), 9 aid, 10 uid,
 * 11 vd, 12 mobile, 13 expCard, 14 fc, 15 fr, 16 payAutoRenew, 17 expCardMovie, 18 orderId,
 * 19 payParamCoupon, 20 payParamMobile, 21 payParamOrderNo, 22 payParamMobileCode.
 */
public class PayActionInfo {
    public String requestParam1 = "";
    public String requestParam2 = "";
    public String requestParam3 = "";
    public String requestParam4 = "";
    public String requestParam5 = "";
    public String requestParam6 = "";
    public String requestParam7 = "";
    public String requestParam8 = "";
    public String requestParam9 = "";
    public String requestParam10 = "";
    public String requestParam11 = "";
    public String requestParam12 = "";
    public String requestParam13 = "";
    public String requestParam14 = "";
    public String requestParam15 = "";
    public String requestParam16 = "";
    public String requestParam17 = "";
    public String requestParam18 = "";
    public String requestParam19 = "";
    public String requestParam20 = "";
    public String requestParam21 = "";
    public String requestParam22 = "";
}
