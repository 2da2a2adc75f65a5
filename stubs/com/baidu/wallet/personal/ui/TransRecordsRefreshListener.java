// Stand-in for the wallet SDK's records refresh listener (com.baidu.wallet.personal.ui): not the SDK. Pull down
// reloads from the first page; reaching the end loads the next one.
package com.baidu.wallet.personal.ui;

import com.baidu.wallet.base.widget.PullToRefreshBase;

class TransRecordsRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final MyTransRecordsFragment fragment;

    TransRecordsRefreshListener(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.pageIndex = 0;
        fragment.queryRecords(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.queryRecords(false);
    }
}
