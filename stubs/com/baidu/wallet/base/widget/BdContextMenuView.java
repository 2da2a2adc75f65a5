// Stand-in for the wallet SDK's menu list view (com.baidu.wallet.base.widget): not the SDK; one text row per item.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class BdContextMenuView extends LinearLayout {
    public BdContextMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
    }

    public void layoutMenu(List items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (Object o : items) {
            BdMenuItem item = (BdMenuItem) o;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new MenuItemClickDispatcher(this, item));
            addView(row);
        }
    }
}
