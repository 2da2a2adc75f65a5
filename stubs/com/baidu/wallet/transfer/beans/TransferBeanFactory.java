// Stand-in for the wallet SDK's transfer request factory (com.baidu.wallet.transfer.beans): not the SDK.
package com.baidu.wallet.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanFactory;

public final class TransferBeanFactory extends BeanFactory {
    private static final TransferBeanFactory INSTANCE = new TransferBeanFactory();

    private TransferBeanFactory() {
    }

    public static TransferBeanFactory getInstance() {
        return INSTANCE;
    }

    @Override
    protected BaseBean createBean(Context context, int beanId) {
        switch (beanId) {
            case 2:
                return new TransferBankCardConfigBean(context);
            case 4:
                return new IdentifyBankBean(context);
            default:
                return null;
        }
    }
}
