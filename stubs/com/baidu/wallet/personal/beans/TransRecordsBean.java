// Stand-in for the wallet SDK's transaction records request, bean 1 (com.baidu.wallet.personal.beans): not the SDK.
package com.baidu.wallet.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class TransRecordsBean extends BaseBean {
    private String pageIndex = "0";

    public TransRecordsBean(Context context) {
        super(context);
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getBeanId() {
        return 1;
    }
}
