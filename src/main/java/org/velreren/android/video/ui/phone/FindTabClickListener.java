/*
 * Logs an m_Navi statistics event labelled 发现 when the discovery tab is clicked; the tab view id
 * is not used.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.video.ui.TabClickListener;

/**
 * 点击“发现”tab：统计
 */
class FindTabClickListener implements TabClickListener {

    private final PhoneDiscoveryUINew page;

    FindTabClickListener(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onTabClick(int tabViewId) {
        // No event is sent while the page has no activity, because the event call needs one as its
        // context.
        if (page.getActivity() != null) {
            BaiduStatisticsController.onEvent(page.getActivity(), "m_Navi", "发现");
        }
    }
}
