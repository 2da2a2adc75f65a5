/*
 * Asks for the discovery page menu as soon as it is constructed. The parsed result is posted to
 * the given handler as a message with what set to MSG_DISCOVERY_MENU_LOADED and the result as obj.
 * An empty answer, a parse that returns null, or a network error sends nothing.
 */
package org.velreren.android.video.discovery;

import android.os.Handler;
import android.os.Message;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 请求发现页菜单，完成后通知主界面刷新标签（what = 1）
 */
public class DiscoveryMenuLoader {

    public static final int MSG_DISCOVERY_MENU_LOADED = 1;

    private final Handler tabHandler;

    public DiscoveryMenuLoader(Handler tabHandler) {
        this.tabHandler = tabHandler;
        // Loading starts inside the constructor, so creating the object is the request; no
        // separate call is needed.
        load();
    }

    private void load() {
        // Without the global application context, no request is made and the handler never hears
        // back.
        if (QYVideoLib.s_globalContext == null) {
            return;
        }
        IfaceDataTaskFactory.mIfaceDiscover.todo(QYVideoLib.s_globalContext, "DiscoveryMenuLoader", new IDataTask.AbsOnAnyTimeCallBack() {
            public void onPostExecuteCallBack(Object... objs) {
                if (objs == null || objs.length == 0 || objs[0] == null) {
                    return;
                }
                // The raw answer is parsed by the same task that fetched it; the message is only
                // sent for a non-null parse result.
                Object result = IfaceDataTaskFactory.mIfaceDiscover.paras(QYVideoLib.s_globalContext, objs[0]);
                if (result != null && tabHandler != null) {
                    tabHandler.sendMessage(Message.obtain(tabHandler, MSG_DISCOVERY_MENU_LOADED, result));
                }
            }

            // A network failure is ignored, so the tabs keep whatever they showed before.
            public void onNetWorkException(Object... objs) {
            }
        });
    }
}
