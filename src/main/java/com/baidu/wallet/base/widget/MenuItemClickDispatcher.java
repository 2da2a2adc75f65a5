package com.baidu.wallet.base.widget;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards a click on a menu item's view to that item's own OnItemClickListener. A click does
 * nothing when the item has no listener.
 */
class MenuItemClickDispatcher implements OnClickListener {
    
    final BdContextMenuView view;

    final BdMenuItem item;
    
    MenuItemClickDispatcher(BdContextMenuView view, BdMenuItem item) {
        this.view = view;
        this.item = item;
    }

    public void onClick(View v) {
        // The listener is read at click time, so one set on the item after this dispatcher was
        // created is still used.
        BdMenuItem.OnItemClickListener onClickListener = item.getOnClickListener();
        if (onClickListener != null) {
            onClickListener.onClick(item);
        }
    }
}
