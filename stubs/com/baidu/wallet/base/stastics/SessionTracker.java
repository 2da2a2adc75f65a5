// Stand-in for the wallet SDK's page session tracker (com.baidu.wallet.base.stastics): not the SDK.
package com.baidu.wallet.base.stastics;

class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();
    private String unsentPageViews = "[]";
    private long pageStartTime;

    static SessionTracker getInstance() {
        return INSTANCE;
    }

    synchronized void setUnsentPageViews(String pageViews) {
        this.unsentPageViews = pageViews;
    }

    synchronized String getUnsentPageViews() {
        return unsentPageViews;
    }

    synchronized void setPageStartTime(long time) {
        this.pageStartTime = time;
    }

    synchronized long getPageStartTime() {
        return pageStartTime;
    }
}
