// Stand-in for the wallet SDK's transfer progress page (com.baidu.wallet.personal.ui): not the SDK; it shows
// the record's state and expected arrival time.
package com.baidu.wallet.personal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.personal.datamodel.TransRecord;

public class TransferProcessFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        Object record = getArguments() == null ? null : getArguments().getSerializable("extra_trans_record");
        if (record instanceof TransRecord) {
            TransRecord r = (TransRecord) record;
            view.setText((r.state_name == null ? "" : r.state_name) + "\n" + (r.expected_time == null ? "" : r.expected_time));
        }
        return view;
    }
}
