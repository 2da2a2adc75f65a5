// Stand-in for the wallet SDK's page session tracker (com.baidu.wallet.base.stastics): not the SDK. It keeps
// nothing: the unsent page views go nowhere, and no page start time is recorded (0).
package com.baidu.wallet.base.stastics;

class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();

    static SessionTracker getInstance() {
        return INSTANCE;
    }

    void setUnsentPageViews(String pageViews) {
    }

    long getPageStartTime() {
        return 0;
    }
}
