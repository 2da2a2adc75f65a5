// Stand-in for the pay SDK's light-app menu listener (com.baidu.wallet.paysdk.ui): not the SDK. Refresh
// reloads the page and close ends the screen; share is only offered by a host, and none is here.
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.base.widget.BdMenuItem;

class MenuItemClickListener implements BdMenuItem.OnItemClickListener {
    private final LightappBrowseActivity activity;

    MenuItemClickListener(LightappBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(BdMenuItem item) {
        switch (item.getItemId()) {
            case LightappBrowseActivity.WebviewMenu.MENU_ITEM_INDEX_REFRESH:
                activity.webView.reload();
                break;
            case LightappBrowseActivity.WebviewMenu.MENU_ITEM_INDEX_CLOSE:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
