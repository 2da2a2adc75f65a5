// Stand-in for the cloud SDK's HTTP response handler (com.baidu.cloudsdk.common.http): not the SDK. The
// request side calls the send* methods; the callbacks then run on the handler's looper.
package com.baidu.cloudsdk.common.http;

import android.os.Handler;
import android.os.Looper;

public class HttpResponseHandler {
    private final Handler handler;

    public HttpResponseHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public HttpResponseHandler(Looper looper) {
        this.handler = new Handler(looper);
    }

    protected void onStart() {
    }

    protected void onFinish() {
    }

    protected void onSuccess(int statusCode, String content) {
    }

    protected void onFailure(Throwable error, String content) {
    }

    public void sendStartMessage() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
    }

    public void sendFinishMessage() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
    }

    public void sendSuccessMessage(final int statusCode, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, content);
            }
        });
    }

    public void sendFailureMessage(final Throwable error, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(error, content);
            }
        });
    }
}
