// Stand-in for the cloud SDK's binary HTTP response handler (com.baidu.cloudsdk.common.http): not the SDK.
package com.baidu.cloudsdk.common.http;

import android.os.Handler;
import android.os.Looper;

public class BinaryHttpResponseHandler extends HttpResponseHandler {
    private final Handler handler;
    /**
     * Never checked here, unlike the library's handler, which fails a response whose content type
     * is not listed.
     */
    protected final String[] allowedContentTypes;

    public BinaryHttpResponseHandler(Looper looper, String[] allowedContentTypes) {
        super(looper);
        this.handler = new Handler(looper);
        this.allowedContentTypes = allowedContentTypes;
    }

    protected void onSuccess(byte[] binaryData) {
    }

    protected void onFailure(Throwable error, byte[] binaryData) {
    }

    public void sendBinarySuccessMessage(final byte[] binaryData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(binaryData);
            }
        });
    }

    public void sendBinaryFailureMessage(final Throwable error, final byte[] binaryData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(error, binaryData);
            }
        });
    }
}
