// Stand-in for the wallet SDK's funding source list (com.baidu.wallet.scancode.datamodel): not the SDK; one
// text row per source, the selected one marked.
package com.baidu.wallet.scancode.datamodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BankInfoAdapter extends BaseAdapter {
    private final Context context;
    private List bankList;
    private int selectedIndex = -1;

    public BankInfoAdapter(Context context, List bankList) {
        this.context = context;
        this.bankList = bankList == null ? new ArrayList() : bankList;
    }

    public void setBankList(List bankList) {
        this.bankList = bankList == null ? new ArrayList() : bankList;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        ScanCodeBankInfo info = (ScanCodeBankInfo) getItem(position);
        view.setText((position == selectedIndex ? "\u2713 " : "") + (info.display_name == null ? "" : info.display_name));
        view.setEnabled(!"0".equals(info.enabled));
        return view;
    }
}
