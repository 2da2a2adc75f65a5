// Stand-in for the wallet SDK's pay-code funding source (com.baidu.wallet.scancode.datamodel): not the SDK; a
// bank card, or the balance with pay_type "1".
package com.baidu.wallet.scancode.datamodel;

import java.io.Serializable;

public class ScanCodeBankInfo implements Serializable {
    public String display_name;
    public String pay_type;
    public String card_no;
    public String enabled;
    public String selected;
    public boolean isBankCard = true;
}
