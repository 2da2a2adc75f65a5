/*
 * On a repeated tap of the discovery tab, scrolls the card list back to the top.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.TabDoubleClickListener;

/**
 * 再次点击“发现”tab：列表回到顶部
 */
class FindTabReselectCallback implements TabDoubleClickListener {

    private final PhoneDiscoveryUINew page;

    FindTabReselectCallback(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onTabDoubleClick(int tabViewId) {
        // Skipped when the view is gone, so no scroll is asked of a list that isn't on screen.
        if (page.getView() != null) {
            page.cardController.scrollToTop();
        }
    }
}
