/*
 * Scrolls the discovery page's card list to the top on each tap of the title icon, through the
 * card controller.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 发现页（卡片版）标题图标：列表回到顶部
 */
class NewTitleIconClickListener implements View.OnClickListener {

    private final PhoneDiscoveryUINew page;

    NewTitleIconClickListener(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.cardController.scrollToTop();
    }
}
