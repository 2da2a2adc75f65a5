// Stand-in for the wallet SDK's bean factories' base (com.baidu.wallet.core.beans): not the SDK. A bean
// made here is registered under its tag so removeAllBeans(tag) can drop it.
package com.baidu.wallet.core.beans;

import android.content.Context;

public abstract class BeanFactory {
    protected abstract BaseBean createBean(Context context, int beanId);

    public BaseBean getBean(Context context, int beanId, String tag) {
        BaseBean bean = createBean(context, beanId);
        if (bean == null) {
            bean = new SimpleBean(context, beanId);
        }
        BeanManager.getInstance().addBean(tag, bean);
        return bean;
    }
}
