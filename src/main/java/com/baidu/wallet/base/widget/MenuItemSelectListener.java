package com.baidu.wallet.base.widget;

/**
 * When an item is chosen, dismisses the menu and then passes the item to the menu's
 * mItemClickListener, if one is set.
 */
class MenuItemSelectListener implements BdMenuItem.OnItemClickListener {
    
    final BdMenu menu;
    
    MenuItemSelectListener(BdMenu menu) {
        this.menu = menu;
    }
    
    @Override
    public void onClick(BdMenuItem item) {
        menu.dismiss();
        
        if (menu.mItemClickListener != null) {
            menu.mItemClickListener.onClick(item);
        }
    }
}
