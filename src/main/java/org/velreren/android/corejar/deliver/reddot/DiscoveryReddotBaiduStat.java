package org.velreren.android.corejar.deliver.reddot;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

/**
 * Statistics of pages opened from the discovery tab. A page entered with its red dot shown
 * sends one "with red dot" event; pages that must not send (set to false) or that are closed
 * before sending (cancel) send nothing.
 */
public class DiscoveryReddotBaiduStat {

    /** INTENT_SOURCE value of a page opened from the discovery tab. */
    public static final int SOURCE_DISCOVERY = 2;

    private static DiscoveryReddotBaiduStat instance;

    private boolean sendBaiduStat = true;

    private DiscoveryReddotBaiduStat() {
    }

    public static synchronized DiscoveryReddotBaiduStat getInstance() {
        if (instance == null) {
            instance = new DiscoveryReddotBaiduStat();
        }
        return instance;
    }

    public void setSendBaiduStatForDiscovery(boolean send) {
        this.sendBaiduStat = send;
    }

    public void cancelSendBaiduStatForDiscovery() {
        this.sendBaiduStat = false;
    }

    /**
     * Sends the event for a page opened from discovery (intentSource SOURCE_DISCOVERY), once;
     * the label tells whether the red dot was shown.
     */
    public void sendBaiduStatForDiscovery(int intentSource, boolean isRedDot, String title) {
        if (!sendBaiduStat || intentSource != SOURCE_DISCOVERY) {
            return;
        }
        sendBaiduStat = false;
        BaiduStatisticsController.onEvent(null, "m_Discovery_reddot",
                (isRedDot ? "reddot_" : "normal_") + title);
    }
}
