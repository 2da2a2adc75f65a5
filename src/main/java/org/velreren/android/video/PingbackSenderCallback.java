/*
 * Forwards each pingback value unchanged to the tab controller's sendTabPingback. getTabController
 * must return non-null whenever a value is sent.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.utils.CustomServiceController;

/**
 * 定制服务设置的投递：通过底部标签控制器发送点击投递
 */
class PingbackSenderCallback implements CustomServiceController.PingbackSender {

    private final MainActivity activity;

    PingbackSenderCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendPingback(String value) {
        activity.getTabController().sendTabPingback(value);
    }
}
