// Stand-in for the wallet SDK's request beans that carry only their id (com.baidu.wallet.core.beans): not the SDK.
package com.baidu.wallet.core.beans;

import android.content.Context;

public class SimpleBean extends BaseBean {
    private final int beanId;

    public SimpleBean(Context context, int beanId) {
        super(context);
        this.beanId = beanId;
    }

    @Override
    public int getBeanId() {
        return beanId;
    }
}
