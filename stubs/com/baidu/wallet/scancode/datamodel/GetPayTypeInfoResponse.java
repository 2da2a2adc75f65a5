// Stand-in for the wallet SDK's pay-code answer, beans 53250/53254/53256 (com.baidu.wallet.scancode.datamodel):
// not the SDK. It carries the funding sources and the pay codes the server issued.
package com.baidu.wallet.scancode.datamodel;

import java.io.Serializable;

public class GetPayTypeInfoResponse implements Serializable {
    public ScanCodePayStyleInfo pay;
    public String[] pay_codes;
    public String add_card_flag;

    public boolean checkResponseValidity() {
        return pay != null;
    }
}
