// Stand-in for the wallet SDK's statistics uploader (com.baidu.wallet.base.stastics): not the SDK. The
// statistics server is not here, so nothing is sent and the cached logs stay.
package com.baidu.wallet.base.stastics;

import android.content.Context;

class LogSender {
    private static final LogSender INSTANCE = new LogSender();

    static LogSender getInstance() {
        return INSTANCE;
    }

    void onSend(Context context, String kind) {
    }

    void logSendSuccessRemind(Context context) {
    }
}
