package com.baidu.wallet.base.widget;

import android.widget.PopupWindow.OnDismissListener;

/**
 * When the popup window is dismissed, tells the menu's mDismissListener, if one is set.
 */
class MenuDismissListener implements OnDismissListener {
    
    final BdMenu menu;
    
    MenuDismissListener(BdMenu menu) {
        this.menu = menu;
    }
    
    public void onDismiss() {
        if (menu.mDismissListener != null) {
            menu.mDismissListener.onDismissMenu();
        }
    }
}
