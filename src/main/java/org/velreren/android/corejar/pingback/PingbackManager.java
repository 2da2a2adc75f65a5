/*
 * Each added pingback is sent right away on the global context. A null pingback, or a missing
 * global context, is dropped silently.
 */
package org.velreren.android.corejar.pingback;

import org.velreren.android.corejar.QYVideoLib;

/**
 * 投递队列：加入的投递立即发出
 */
public class PingbackManager {

    private static final PingbackManager instance = new PingbackManager();

    public static PingbackManager getInstance() {
        return instance;
    }

    public void addPingback(BasePingback pingback) {
        if (pingback != null && QYVideoLib.s_globalContext != null) {
            pingback.send(QYVideoLib.s_globalContext);
        }
    }
}
