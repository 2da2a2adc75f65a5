/*
 * Holds the subviews of one transaction row; TransRecordAdapter fills it once when it inflates the
 * row and keeps it as the row's tag so recycled rows reuse it.
 */
package com.baidu.wallet.personal.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wallet.base.widget.NetImageView;

class ItemViewHolder {
    View itemDivider;
    TextView groupNameView;
    View innerDivider;
    NetImageView spIcon;
    TextView statusView;
    TextView amountView;
    TextView transTimeView;
    TextView goodsNameView;
    final MyTransRecordsFragment fragment;

    ItemViewHolder(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }
}
