// Stand-in for the wallet SDK's receive-a-transfer request, bean 9 (com.baidu.wallet.personal.beans): not the SDK.
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class RecvTransferBean extends BaseBean {
    public RecvTransferBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return 9;
    }
}
