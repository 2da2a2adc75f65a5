/*
 * Parses the first callback object with the new-ad-info task. When that yields a ViewObject, the
 * same object is stored in both MainStates.adInfo and AdDataCache.viewObject.
 */
package org.velreren.android.video;

import hessian.ViewObject;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 新广告信息回调：解析后保存到 MainStates.adInfo 和 AdDataCache
 */
class NewAdInfoCallback extends AbsOnAnyTimeCallBack {

    private final MainActivity activity;

    NewAdInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onPostExecuteCallBack(Object... objs) {
        // A null, empty or null-first result leaves both caches holding their earlier ad info; a
        // network exception also changes nothing.
        if (objs == null || objs.length == 0 || objs[0] == null) {
            return;
        }
        Object result = IfaceDataTaskFactory.mIfaceGetNewAdInfoTask.paras(activity, objs[0]);
        if (result instanceof ViewObject) {
            MainStates.adInfo = (ViewObject) result;
            AdDataCache.viewObject = (ViewObject) result;
        }
    }

    public void onNetWorkException(Object... objs) {
    }
}
