// Stand-in for the wallet SDK's transfer-to-card settings request, bean 2 (com.baidu.wallet.transfer.beans): not the SDK.
package com.baidu.wallet.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class TransferBankCardConfigBean extends BaseBean {
    public TransferBankCardConfigBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return 2;
    }
}
