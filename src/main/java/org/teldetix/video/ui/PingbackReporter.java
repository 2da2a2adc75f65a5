package org.teldetix.video.ui;

import org.teldetix.video.pingback.PingbackManager;

/**
 * Sends the player's click events as pingbacks (type 20): the event as rseat, with the page and
 * block when given.
 */
public class PingbackReporter {
    private static PingbackReporter instance;

    public static synchronized PingbackReporter getInstance() {
        if (instance == null) {
            instance = new PingbackReporter();
        }
        return instance;
    }

    public void reportEvent(String pbEvent) {
        PingbackManager.getInstance().sendPingback(20, null, null, null, pbEvent);
    }

    public void reportEventDetail(String pbEvent, String pageName, String blockName) {
        PingbackManager.getInstance().sendPingback(20, null, pageName, blockName, pbEvent);
    }
}
