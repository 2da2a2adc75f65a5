/*
 * Callback for one push pingback GET built by PingbackSendRunnable. Success and failure both only
 * write a log line that names the message id, and nothing is retried.
 */
package org.velreren.android.message.pingback;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Logs the answer to a push pingback; a failed pingback is not sent again.
 */
class PingbackResponseListener implements HttpManager.IHttpRequestCallBack {
    private final PushPingbackInfo info;

    PingbackResponseListener(PushPingbackInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Object response) {
        // When info is null, the log says "batch" in place of a message id.
        Logger.log("PhoneMessagePingBack", "pingback sent: " + (info == null ? "batch" : info.getMessageId()));
    }

    @Override
    public void onErrorResponse(HttpException error) {
        Logger.log("PhoneMessagePingBack", "pingback failed: " + (info == null ? "batch" : info.getMessageId()));
    }
}
