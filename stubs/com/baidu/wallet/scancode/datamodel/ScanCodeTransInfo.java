// Stand-in for the wallet SDK's pay-code transaction (com.baidu.wallet.scancode.datamodel): not the SDK.
package com.baidu.wallet.scancode.datamodel;

import java.io.Serializable;

public class ScanCodeTransInfo implements Serializable {
    public String pay_code;
    public String goods_name;
    public String notify;
    public String score_tip;
    public String paytype_desc;
}
