// Stand-in for the wallet SDK's pay-code result poll, bean 53252 (com.baidu.wallet.scancode.beans): not the SDK.
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class QueryPayResultBean extends BaseBean {
    private String payCode;

    public QueryPayResultBean(Context context) {
        super(context);
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public int getBeanId() {
        return 53252;
    }
}
