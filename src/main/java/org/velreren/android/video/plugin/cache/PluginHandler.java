/*
 * Delivers plugin events to PluginController on the looper given at construction, so worker
 * threads such as PluginInstaller's never call the controller directly. Each code chooses one
 * controller step, and msg.obj carries whatever that step needs: a list, a PluginDataExt or a
 * package name.
 */
package org.velreren.android.video.plugin.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import org.velreren.android.corejar.model.PluginDataExt;

/**
 * PluginController's UI handler: each message code goes to the controller's matching step.
 * 20001 list changed, 20002 download progress, 20003 state changed, 20004 installed (data),
 * 20005 package installed (name), 20006 package deleted (name), 20007 user plugin, 20008 update
 * without local package.
 */
class PluginHandler extends Handler {
    static final int MSG_LIST_CHANGED = 20001;
    static final int MSG_DOWNLOAD_UPDATE = 20002;
    static final int MSG_STATE_CHANGED = 20003;
    static final int MSG_INSTALLED = 20004;
    static final int MSG_PACKAGE_INSTALLED = 20005;
    static final int MSG_PACKAGE_DELETED = 20006;
    static final int MSG_USER_PLUGIN = 20007;
    static final int MSG_STATE_UPDATE = 20008;

    private PluginController owner;

    PluginHandler(PluginController owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LIST_CHANGED:
                // A list-changed message whose obj is not an ArrayList is dropped without a call.
                if (msg.obj instanceof ArrayList) {
                    owner.notifyListChanged((ArrayList<PluginDataExt>) msg.obj);
                }
                break;
            case MSG_DOWNLOAD_UPDATE:
                owner.onDownloadUpdate(msg.obj);
                break;
            case MSG_STATE_CHANGED:
                owner.onPluginStateChanged(msg.obj);
                break;
            case MSG_INSTALLED:
                owner.notifyInstalled(msg.obj);
                break;
            case MSG_PACKAGE_INSTALLED:
                // The obj is cast to String, so a non-String obj throws ClassCastException on the
                // handler's thread; null passes through.
                owner.onPluginInstalled((String) msg.obj);
                break;
            case MSG_PACKAGE_DELETED:
                // Listeners are told of the deletion before removeLocalData runs.
                owner.notifyDelete((String) msg.obj);
                owner.removeLocalData((String) msg.obj);
                break;
            case MSG_USER_PLUGIN:
                owner.handleUserPlugin(msg.obj);
                break;
            case MSG_STATE_UPDATE:
                owner.onStateUpdate(msg.obj);
                break;
            default:
                // Unknown codes fall to Handler's default handling, which does nothing.
                super.handleMessage(msg);
                break;
        }
    }
}
