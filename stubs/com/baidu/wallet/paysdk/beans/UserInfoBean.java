// Stand-in for the wallet SDK's user info request, bean 6 (com.baidu.wallet.paysdk.beans): not the SDK.
package com.baidu.wallet.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class UserInfoBean extends BaseBean {
    public UserInfoBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return 6;
    }
}
