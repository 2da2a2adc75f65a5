// Stand-in for the wallet SDK's card-to-bank lookup answer, bean 4 (com.baidu.wallet.transfer.datamodel): not the SDK.
package com.baidu.wallet.transfer.datamodel;

import java.io.Serializable;

public class IdentifyBankResponse implements Serializable {
    public CardInfo card_info;

    public static class CardInfo implements Serializable {
        public String bank_name;
        public String bank_code;
        public String bank_code_url;
    }
}
