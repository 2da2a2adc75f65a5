/*
 * Updates the badge of the tab with id "friend" from a message count. It stops without effect when
 * the activity has no tab controller or no such tab.
 */
package org.velreren.android.video;

import org.velreren.android.video.ui.NaviUiController;

/**
 * 更新泡泡（好友）标签的消息数：type 为 1 时显示数字，否则只显示红点
 */
class PaoPaoCountRunnable implements Runnable {

    private final MainActivity activity;

    private final int count;

    private final int type;

    PaoPaoCountRunnable(MainActivity activity, int count, int type, String url) {
        this.activity = activity;
        this.count = count;
        this.type = type;
    }

    @Override
    public void run() {
        NaviUiController controller = activity.tabController;
        if (controller == null) {
            return;
        }
        int index = controller.indexOfTab("friend");
        if (index < 0) {
            return;
        }
        // A count of 0 or less clears the red dot whatever the type. For example, count 3 shows
        // the number 3 with type 1 and only the dot with type 2.
        if (count <= 0) {
            controller.updateTabRedDot(index, controller.tabIds[index], false);
        } else if (type == 1) {
            controller.setTabBadge(count);
        } else {
            controller.updateTabRedDot(index, controller.tabIds[index], true);
        }
    }
}
