// Stand-in for the wallet SDK's balance request factory (com.baidu.wallet.balance.beans): not the SDK.
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanFactory;

public final class BalanceBeanFactory extends BeanFactory {
    private static final BalanceBeanFactory INSTANCE = new BalanceBeanFactory();

    private BalanceBeanFactory() {
    }

    public static BalanceBeanFactory getInstance() {
        return INSTANCE;
    }

    @Override
    protected BaseBean createBean(Context context, int beanId) {
        return beanId == 6 ? new CashBackAccumulateBean(context) : null;
    }
}
