/*
 * Runs on an Android Handler and turns each Intent carried in a Message into a call on the
 * PluginIpcManager singleton. A quit action quits plugins in the owning service's process and then
 * stops that service. Any other Intent must carry an IPCBean under "ipc_bean", and the bean's type
 * picks the manager method. The context and service given at construction are read on every
 * message.
 */
package org.velreren.android.plugin.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.velreren.android.corejar.log.Logger;

class IpcMessageHandler extends Handler {
    private Context context;
    private IPCService service;

    public IpcMessageHandler(Context context, IPCService service) {
        this.context = context;
        this.service = service;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // A null obj means an empty message, which is ignored.
        Intent intent = (Intent) message.obj;
        if (intent != null) {
            try {
                // The quit check runs before the bean is read, so a quit Intent needs no bean.
                if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.velreren.video.plugin.ipc.action.QUIT")) {
                    if (this.context != null && this.service != null) {
                        PluginIpcManager.getInstance().quitPlugin(this.context, this.service.getProcessName());
                        // The process name is read from the service before stopSelf is called on
                        // it.
                        this.service.stopSelf();
                    }
                    return;
                }
                IPCBean iPCBean = (IPCBean) intent.getParcelableExtra("ipc_bean");
                if (iPCBean == null || this.context == null) {
                    return;
                }
                // Bean types without a case here fall through, and the message is dropped.
                switch (iPCBean.getType()) {
                    case PRELOAD:
                        PluginIpcManager.getInstance().handlePluginEvent(this.context, iPCBean);
                        return;
                    case LOGIN:
                        PluginIpcManager.getInstance().handlePluginLogin(iPCBean);
                        return;
                    case LOGOUT:
                        PluginIpcManager.getInstance().handlePluginLogout(iPCBean);
                        return;
                    case STOPSERVICE:
                        PluginIpcManager.getInstance().handleStopPlugin(iPCBean);
                        return;
                    case START:
                        PluginIpcManager.getInstance().handleStartPlugin(this.context, iPCBean);
                        return;
                    case CHECKPAOPAOALIVE:
                        PluginIpcManager.getInstance().handleCheckPaopaoAlive(this.context, iPCBean);
                        return;
                }
            } catch (Exception e) {
                Logger.logError("plugin_IPCService", "exception in onStartCommand: ", e);
            }
        }
    }
}
