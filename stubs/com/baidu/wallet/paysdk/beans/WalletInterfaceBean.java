// Stand-in for the wallet SDK's outer-interface request, bean 525 (com.baidu.wallet.paysdk.beans): not the SDK.
package com.baidu.wallet.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class WalletInterfaceBean extends BaseBean {
    public WalletInterfaceBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return 525;
    }
}
