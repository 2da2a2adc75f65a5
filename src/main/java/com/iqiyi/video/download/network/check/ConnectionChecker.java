/*
 * Shared volatile flag that download loops poll to learn whether to keep running: stop clears it
 * and reset sets it again. isAvailable additionally needs the global context and a network status
 * other than OFF.
 */
package com.iqiyi.video.download.network.check;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * 下载线程的运行开关：stop() 后 isActive/isRunning 为 false，循环在下一次检查时退出；
 * isAvailable 还要求有网络。
 */
public class ConnectionChecker {
    private volatile boolean active;

    public ConnectionChecker(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRunning() {
        return active;
    }

    public boolean isAvailable() {
        return active && QYVideoLib.s_globalContext != null
                && NetWorkTypeUtils.getNetworkStatus(QYVideoLib.s_globalContext) != NetworkStatus.OFF;
    }

    public void stop() {
        active = false;
    }

    public void reset() {
        active = true;
    }
}
