// Stand-in for the WeChat SDK's payment response (the result WeChat returns for a payment).
package com.tencent.mm.sdk.modelpay;

public class PayResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
    public String prepayId;
    public String returnKey;
    public String extData;
}
