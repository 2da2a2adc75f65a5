// Stand-in for the wallet SDK's personal-pages request factory (com.baidu.wallet.personal.beans): not the SDK.
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanFactory;

public final class PersonalBeanFactory extends BeanFactory {
    private static final PersonalBeanFactory INSTANCE = new PersonalBeanFactory();

    private PersonalBeanFactory() {
    }

    public static PersonalBeanFactory getInstance() {
        return INSTANCE;
    }

    @Override
    protected BaseBean createBean(Context context, int beanId) {
        switch (beanId) {
            case 1:
                return new TransRecordsBean(context);
            case 2:
                return new CloseTransBean(context);
            case 3:
                return new ConfirmReceiveBean(context);
            case 9:
                return new RecvTransferBean(context);
            default:
                return null;
        }
    }
}
