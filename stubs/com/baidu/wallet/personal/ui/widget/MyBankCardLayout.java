// Stand-in for the wallet SDK's bank card list (com.baidu.wallet.personal.ui.widget): not the SDK; one row per
// card, and an "add card" row when adding is allowed.
package com.baidu.wallet.personal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;

import java.util.List;

public class MyBankCardLayout extends LinearLayout {
    public MyBankCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(boolean canAddCard, List cards, View.OnClickListener listener) {
        removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        if (cards != null) {
            for (Object o : cards) {
                TextView row = new TextView(getContext());
                row.setPadding(pad, pad, pad, pad);
                row.setText(o instanceof DirectPayContentResponse.BondCard
                        ? ((DirectPayContentResponse.BondCard) o).getCardDesc() : String.valueOf(o));
                row.setTag(o);
                row.setOnClickListener(listener);
                addView(row);
            }
        }
        if (canAddCard) {
            TextView add = new TextView(getContext());
            add.setPadding(pad, pad, pad, pad);
            add.setText("+");
            add.setTag(null);
            add.setOnClickListener(listener);
            addView(add);
        }
    }
}
