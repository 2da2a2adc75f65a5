package org.velreren.android.message.pingback;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.http.HttpManager;

/**
 * Sends one push pingback: its JSON, already URL-escaped, as the msg parameter of a GET to the
 * pingback server.
 */
class PingbackSendRunnable implements Runnable {
    private final PushPingbackManager manager;
    private final Context context;
    private final PushPingbackInfo info;

    PingbackSendRunnable(PushPingbackManager manager, Context context, PushPingbackInfo info) {
        this.manager = manager;
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        String data = manager.buildEncodedPingback(info);
        if (data == null) {
            return;
        }
        String url = ApiHost.getPingbackUrl() + "?t=push&msg=" + data;
        HttpManager.getInstance().httpGet(new HttpManager.Request<String>(context, url, new PingbackResponseListener(info), String.class));
    }
}
