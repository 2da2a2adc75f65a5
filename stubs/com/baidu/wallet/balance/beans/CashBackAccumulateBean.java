// Stand-in for the wallet SDK's cash-back page request, bean 6 (com.baidu.wallet.balance.beans): not the SDK.
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CashBackAccumulateBean extends BaseBean {
    private int startIndex;

    public CashBackAccumulateBean(Context context) {
        super(context);
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public int getBeanId() {
        return 6;
    }
}
