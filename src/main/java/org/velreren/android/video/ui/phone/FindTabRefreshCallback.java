/*
 * On a repeated tap of the discovery tab, reloads the card page from the URL it already has.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.TabDoubleClickListener;

/**
 * 再次点击“发现”tab：重新加载卡片
 */
class FindTabRefreshCallback implements TabDoubleClickListener {

    private final PhoneDiscoveryUINew page;

    FindTabRefreshCallback(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onTabDoubleClick(int tabViewId) {
        // Reloads only while the page view exists; before creation or after teardown the tap does
        // nothing.
        if (page.getView() != null) {
            page.cardController.getPage().loadData(page.cardController.getPage().getPageUrl());
        }
    }
}
