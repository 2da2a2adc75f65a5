// Stand-in for the wallet SDK's cash-back refresh listener (com.baidu.wallet.balance): not the SDK. Pull down
// reloads from the first page; reaching the end loads the next one.
package com.baidu.wallet.balance;

import com.baidu.wallet.base.widget.PullToRefreshBase;

class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final CashBackAccumulateActivity activity;

    RecordRefreshListener(CashBackAccumulateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.currPage = 0;
        activity.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.loadRecords(false);
    }
}
