// Stand-in for the wallet SDK's card-to-bank lookup request, bean 4 (com.baidu.wallet.transfer.beans): not the SDK.
package com.baidu.wallet.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class IdentifyBankBean extends BaseBean {
    public String cardNumber;

    public IdentifyBankBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return 4;
    }
}
