/*
 * Maps ActionBar tab positions to MainActivity pages. Position 0 opens the index, 1 the my page,
 * and 2 the video square when isTaiwanMode is true or the VIP page otherwise; each of these
 * records lastTabIndex first. Any other position, and reselecting position 3, toggles the
 * activity's more popup under the tab's custom view.
 */
package org.velreren.android.video;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.view.View;

import org.velreren.android.corejar.QYVideoLib;

/**
 * SmartBar 底部标签：首页、我的、VIP、更多（台湾模式为首页、我的、发现）
 */
class MainTabListener implements ActionBar.TabListener {

    private final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        int position = tab.getPosition();
        switch (position) {
            case 0:
                activity.lastTabIndex = position;
                activity.openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
                break;
            case 1:
                activity.lastTabIndex = position;
                activity.openUIPage(PhoneUiPage.PHONE_MY.ordinal());
                break;
            case 2:
                activity.lastTabIndex = position;
                if (QYVideoLib.isTaiwanMode()) {
                    activity.openUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal());
                } else {
                    activity.openUIPage(PhoneUiPage.PHONE_VIP.ordinal());
                }
                break;
            // Position 3 and beyond land here without updating lastTabIndex, so the previously
            // opened tab stays recorded.
            default:
                showMorePopup(tab);
                break;
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (tab.getPosition() == 3) {
            showMorePopup(tab);
        }
    }

    /**
     * Does nothing when the activity has no popup. A showing popup is dismissed; otherwise the
     * popup drops down from the tab's custom view, and a tab without a custom view shows nothing.
     */
    private void showMorePopup(ActionBar.Tab tab) {
        if (activity.popupWindow == null) {
            return;
        }
        View anchor = tab.getCustomView();
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        } else if (anchor != null) {
            activity.popupWindow.showAsDropDown(anchor);
        }
    }
}
