// Stand-in for the wallet SDK's pay request factory (com.baidu.wallet.paysdk.beans): not the SDK.
package com.baidu.wallet.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanFactory;

public final class PayBeanFactory extends BeanFactory {
    private static final PayBeanFactory INSTANCE = new PayBeanFactory();

    private PayBeanFactory() {
    }

    public static PayBeanFactory getInstance() {
        return INSTANCE;
    }

    @Override
    protected BaseBean createBean(Context context, int beanId) {
        switch (beanId) {
            case 6:
                return new UserInfoBean(context);
            case 16:
                return new CalcCouponBean(context);
            case 525:
                return new WalletInterfaceBean(context);
            default:
                return null;
        }
    }
}
