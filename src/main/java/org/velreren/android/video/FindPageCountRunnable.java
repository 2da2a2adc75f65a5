/*
 * Updates the badge of the tab with id "find"; it does nothing without a tab controller or when
 * that tab is absent.
 */
package org.velreren.android.video;

import org.velreren.android.video.ui.NaviUiController;

/**
 * 更新"发现"标签的消息数：type 为 1 时显示数字，否则只显示红点
 */
class FindPageCountRunnable implements Runnable {

    private final MainActivity activity;

    private final int type;

    private final int count;

    FindPageCountRunnable(MainActivity activity, int type, int count) {
        this.activity = activity;
        this.type = type;
        this.count = count;
    }

    @Override
    public void run() {
        NaviUiController controller = activity.tabController;
        if (controller == null) {
            return;
        }
        int index = controller.indexOfTab("find");
        if (index < 0) {
            return;
        }
        // A zero or negative count clears the badge whatever the type. Otherwise type 1 shows the
        // number, and any other type shows only a red dot on the find tab; for example, type 2
        // with count 3 shows a dot.
        if (count <= 0) {
            controller.clearTabBadge();
        } else if (type == 1) {
            controller.setTabBadge(count);
        } else {
            controller.updateTabRedDot(index, controller.tabIds[index], true);
        }
    }
}
