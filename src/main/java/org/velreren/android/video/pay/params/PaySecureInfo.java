package org.velreren.android.video.pay.params;

/**
 * What the secure confirm request (SecurePayTask) sends, by position: cookie, requestParam2,
 * requestParam3, payData, secureType, payMethod, confirmData, requestParam8, requestParam9,
 * payToken, extra.
 */
public class PaySecureInfo {
    public String cookie = "";
    public String requestParam2 = "";
    public String requestParam3 = "";
    public String payData = "";
    public String secureType = "";
    public String payMethod = "";
    public String confirmData = "";
    public String requestParam8 = "";
    public String requestParam9 = "";
    public String payToken = "";
    public String extra = "";

    @Override
    public String toString() {
        return "PaySecureInfo [secureType=" + secureType + ", payMethod=" + payMethod + ", payToken=" + payToken
                + ", confirmData=" + confirmData + ", payData=" + payData + ", extra=" + extra + "]";
    }
}
