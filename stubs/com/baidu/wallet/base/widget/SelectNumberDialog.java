// Stand-in for the wallet SDK's pick-a-number dialog (com.baidu.wallet.base.widget): not the SDK; a list of
// the numbers given.
package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SelectNumberDialog extends Dialog {
    private final ListView listView;

    public SelectNumberDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
    }

    public void setData(List numbers) {
        List<String> items = new ArrayList<String>();
        if (numbers != null) {
            for (Object o : numbers) {
                items.add(String.valueOf(o));
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
