// Stand-in for the wallet SDK's cash-back row tap (com.baidu.wallet.balance): not the SDK; a tap opens or
// folds the row's remark.
package com.baidu.wallet.balance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final CashBackAccumulateActivity activity;

    RecordItemClickListener(CashBackAccumulateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.expandedPositions == null) {
            return;
        }
        Integer key = Integer.valueOf(position);
        if (!activity.expandedPositions.remove(key)) {
            activity.expandedPositions.add(key);
        }
        if (parent.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }
}
