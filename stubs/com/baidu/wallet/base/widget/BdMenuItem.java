// Stand-in for the wallet SDK's menu item (com.baidu.wallet.base.widget): not the SDK.
package com.baidu.wallet.base.widget;

import android.graphics.drawable.Drawable;

public class BdMenuItem {
    public interface OnItemClickListener {
        void onClick(BdMenuItem item);
    }

    private final int itemId;
    private final CharSequence title;
    private final Drawable icon;
    private OnItemClickListener onClickListener;

    public BdMenuItem(int itemId, CharSequence title, Drawable icon) {
        this.itemId = itemId;
        this.title = title;
        this.icon = icon;
    }

    public int getItemId() {
        return itemId;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public OnItemClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.onClickListener = listener;
    }
}
