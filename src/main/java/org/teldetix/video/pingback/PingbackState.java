/*
 * A process-wide volatile flag: any thread may set it, and readers see the latest value without
 * locking.
 */
package org.teldetix.video.pingback;

/**
 * 播放器投递状态：投递进行中时底部 tab 暂不切换
 */
public class PingbackState {

    private static volatile boolean tabSwitchBlocked = false;

    public static boolean isTabSwitchBlocked() {
        return tabSwitchBlocked;
    }

    public static void setTabSwitchBlocked(boolean blocked) {
        tabSwitchBlocked = blocked;
    }
}
