/*
 * Reopens savedPageId when it is a valid PhoneUiPage ordinal, opening the index first unless the
 * saved page is the index itself. For example, 5 (PHONE_VIP) opens the index and then VIP, while
 * -1 or 7 opens only the index.
 */
package org.velreren.android.video;

/**
 * 恢复被系统回收前显示的页面（savedPageId），没有记录时打开首页
 */
class WebViewEventListener implements Runnable {

    private final MainActivity activity;

    WebViewEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.savedPageId >= 0 && activity.savedPageId < PhoneUiPage.values().length) {
            if (activity.savedPageId != PhoneUiPage.PHONE_INDEX.ordinal()) {
                activity.openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
            }
            activity.openUIPage(activity.savedPageId);
        } else {
            activity.openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
        }
    }
}
