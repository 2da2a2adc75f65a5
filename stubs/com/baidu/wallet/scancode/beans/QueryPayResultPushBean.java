// Stand-in for the wallet SDK's pay-code result long poll, bean 53257 (com.baidu.wallet.scancode.beans): not the SDK.
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class QueryPayResultPushBean extends BaseBean {
    private String oldPayCode;
    private String payCode;

    public QueryPayResultPushBean(Context context) {
        super(context);
    }

    public void setPayCodes(String oldPayCode, String payCode) {
        this.oldPayCode = oldPayCode;
        this.payCode = payCode;
    }

    @Override
    public int getBeanId() {
        return 53257;
    }
}
