/*
 * On the guide's close action, removes the topmost child from the activity's container, records
 * the card guide flag and continues with the app store check.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.view.ViewCallback;

/**
 * 切换模式引导关闭：移除引导层，记录已引导，继续检查商店
 */
class AdVisibilityListener implements ViewCallback {

    private final MainActivity activity;

    AdVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        int count = activity.container.getChildCount();
        // The last child is removed only when more than one exists, so the container's first child
        // always stays.
        if (count > 1) {
            activity.container.removeViewAt(count - 1);
        }
        SharedPreferencesFactory.setCardGuideFlag(activity.getApplicationContext(), true);
        activity.checkAppStore();
    }
}
