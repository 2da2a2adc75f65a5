/*
 * Marks the discovery card content as visible to the user when the tab is clicked, but only while
 * the page view exists.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.TabClickListener;

/**
 * 点击“发现”tab：页面对用户可见
 */
class FindTabStateListener implements TabClickListener {

    private final PhoneDiscoveryUINew page;

    FindTabStateListener(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onTabClick(int tabViewId) {
        if (page.getView() != null) {
            page.cardController.setUserVisibleHint(true);
        }
    }
}
