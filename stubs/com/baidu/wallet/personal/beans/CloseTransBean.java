// Stand-in for the wallet SDK's close-a-transaction request, bean 2 (com.baidu.wallet.personal.beans): not the SDK.
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CloseTransBean extends BaseBean {
    private String orderNo;
    private String token;

    public CloseTransBean(Context context) {
        super(context);
    }

    public void setParams(String orderNo, String token) {
        this.orderNo = orderNo;
        this.token = token;
    }

    @Override
    public int getBeanId() {
        return 2;
    }
}
