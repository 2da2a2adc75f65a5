package org.velreren.android.video.controllerlayer;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;

/**
 * A task callback that hands its result over as a map: the task's result (parsed when the task
 * was started with parsing on) under UrlBuilder.KEY_RESULT. A network failure is an interrupt.
 */
public abstract class ITaskResultListener extends AbsOnAnyTimeCallBack {

    public abstract void onInterrupt(Map<String, Object> params);

    public abstract void onReceiveData(Map<String, Object> params);

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(UrlBuilder.KEY_RESULT, (objs != null && objs.length > 0) ? objs[0] : null);
        onReceiveData(params);
    }

    @Override
    public void onNetWorkException(Object... objs) {
        onInterrupt(new HashMap<String, Object>());
    }
}
