package org.velreren.android.video;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.tasks.IfaceAppConfigTask;

/**
 * 客户端配置回调
 */
class AppConfigCallback extends AbsOnAnyTimeCallBack {

    private final MainActivity activity;

    private final IfaceAppConfigTask task;

    private final Context context;

    AppConfigCallback(MainActivity activity, IfaceAppConfigTask task, Context context) {
        this.activity = activity;
        this.task = task;
        this.context = context;
    }

    public void onPostExecuteCallBack(Object... objs) {
        if (objs == null || objs.length == 0 || objs[0] == null) {
            return;
        }
        Object result = task.paras(context, objs[0]);
        Logger.log(MainActivity.TAG, "app config:" + result);
    }

    public void onNetWorkException(Object... objs) {
    }
}
