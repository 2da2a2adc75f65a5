// Stand-in for the wallet SDK's pay-code funding sources (com.baidu.wallet.scancode.datamodel): not the SDK.
package com.baidu.wallet.scancode.datamodel;

import java.io.Serializable;

public class ScanCodePayStyleInfo implements Serializable {
    public BalanceInfo balance;
    public ScanCodeBankInfo[] easypay;

    public static class BalanceInfo implements Serializable {
        public String display_name;
        public String enabled;
        public String selected;
    }
}
