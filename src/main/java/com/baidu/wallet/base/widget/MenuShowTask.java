package com.baidu.wallet.base.widget;

/**
 * Shows the menu with its mMenuItems; any exception thrown while showing it is swallowed.
 */
class MenuShowTask implements Runnable {
    
    final BdMenu menu;
    
    MenuShowTask(BdMenu menu) {
        this.menu = menu;
    }
    
    @Override
    public void run() {
        try {
            menu.showMenu(menu.mMenuItems);
        } catch (Exception e) {
        }
    }
}
