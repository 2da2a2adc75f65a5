package org.velreren.android.video;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.tasks.IfaceAccountDataTask;

/**
 * 账号数据回调
 */
class AccountDataCallback extends AbsOnAnyTimeCallBack {

    private final MainActivity activity;

    private final IfaceAccountDataTask task;

    private final Context context;

    AccountDataCallback(MainActivity activity, IfaceAccountDataTask task, Context context) {
        this.activity = activity;
        this.task = task;
        this.context = context;
    }

    public void onPostExecuteCallBack(Object... objs) {
        if (objs == null || objs.length == 0 || objs[0] == null) {
            return;
        }
        Object result = task.paras(context, objs[0]);
        Logger.log(MainActivity.TAG, "account data:" + result);
    }

    public void onNetWorkException(Object... objs) {
    }
}
