// Stand-in for the wallet SDK's funding source pick (com.baidu.wallet.scancode.ui): not the SDK. The picked
// source is kept and the code shown for it.
package com.baidu.wallet.scancode.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wallet.scancode.datamodel.ScanCodeBankInfo;
import com.baidu.wallet.scancode.storage.PayCodeStore;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    private final ShowCodeActivity activity;

    BankItemClickListener(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mAdapter == null || position < 0 || position >= activity.mAdapter.getCount()) {
            return;
        }
        ScanCodeBankInfo info = (ScanCodeBankInfo) activity.mAdapter.getItem(position);
        if ("0".equals(info.enabled)) {
            return;
        }
        PayCodeStore.setSelectedIndex(position, activity.mAct);
        activity.mBankInfo = info;
        activity.mAdapter.setSelectedIndex(position);
        activity.hideBankList();
        activity.mHandler.removeCallbacks(activity.mRefreshBarcode);
        activity.refreshBarcode();
        activity.mHandler.postDelayed(activity.mRefreshBarcode, activity.mRefreshMs);
    }
}
