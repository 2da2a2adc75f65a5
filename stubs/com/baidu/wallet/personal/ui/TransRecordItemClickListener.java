// Stand-in for the wallet SDK's record tap listener (com.baidu.wallet.personal.ui): not the SDK; it opens the
// record's detail page, whose result comes back as request 1.
package com.baidu.wallet.personal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class TransRecordItemClickListener implements AdapterView.OnItemClickListener {
    private final MyTransRecordsFragment fragment;

    TransRecordItemClickListener(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - (parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0);
        if (fragment.records == null || index < 0 || index >= fragment.records.size()) {
            return;
        }
        TransDetailFragment detail = new TransDetailFragment();
        detail.setActivity(fragment.mAct);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_trans_record", fragment.adapter.getRecord(index));
        bundle.putString("extra_response_token", fragment.bfbToken);
        fragment.startFragmentForResult(detail, "fragment_tag_trans_detail", 1, bundle);
    }
}
