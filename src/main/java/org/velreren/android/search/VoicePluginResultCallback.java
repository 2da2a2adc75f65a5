package org.velreren.android.search;

import android.os.Handler;
import android.os.Message;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.IPluginIpcCallback;

/**
 * The voice plugin's recognised text goes to the search page's handler, for the tab it was asked from.
 */
class VoicePluginResultCallback implements IPluginIpcCallback {
    private final Handler handler;
    private final int pos;

    VoicePluginResultCallback(PhoneSearchHelper helper, Handler handler, int pos) {
        this.handler = handler;
        this.pos = pos;
    }

    @Override
    public void pluginResultCallback(IPCBean bean) {
        if (handler != null && bean != null && bean.intent != null) {
            Message.obtain(handler, pos, bean.intent.getStringExtra("voice_result")).sendToTarget();
        }
    }
}
