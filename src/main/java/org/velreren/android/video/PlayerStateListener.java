/*
 * When the guide view acts, removes the container's topmost child only if the container holds more
 * than one, so its first child stays, then shows the switch guide.
 */
package org.velreren.android.video;

import org.velreren.android.video.view.ViewCallback;

/**
 * 海报模式引导关闭：移除引导层，再显示切换模式引导
 */
class PlayerStateListener implements ViewCallback {

    private final MainActivity activity;

    PlayerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        int count = activity.container.getChildCount();
        if (count > 1) {
            activity.container.removeViewAt(count - 1);
        }
        activity.showSwitchGuide();
    }
}
