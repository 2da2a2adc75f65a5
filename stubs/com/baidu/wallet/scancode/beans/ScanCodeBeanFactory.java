// Stand-in for the wallet SDK's pay-code request factory (com.baidu.wallet.scancode.beans): not the SDK.
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanFactory;

public final class ScanCodeBeanFactory extends BeanFactory {
    private static final ScanCodeBeanFactory INSTANCE = new ScanCodeBeanFactory();

    private ScanCodeBeanFactory() {
    }

    public static ScanCodeBeanFactory getInstance() {
        return INSTANCE;
    }

    @Override
    protected BaseBean createBean(Context context, int beanId) {
        switch (beanId) {
            case 53250:
            case 53254:
            case 53256:
                return new GetPayTypeInfoBean(context);
            case 53252:
                return new QueryPayResultBean(context);
            case 53257:
                return new QueryPayResultPushBean(context);
            default:
                return null;
        }
    }
}
