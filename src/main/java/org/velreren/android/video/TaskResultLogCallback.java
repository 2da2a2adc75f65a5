/*
 * Parses the first result object with the given data task and logs label followed by the parsed
 * value under MainActivity.TAG.
 */
package org.velreren.android.video;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

/**
 * 启动时的数据回调：用 task 解析结果后记入日志（label 在前）
 */
class TaskResultLogCallback extends AbsOnAnyTimeCallBack {

    private final BaseIfaceDataTask task;

    private final Context context;

    private final String label;

    TaskResultLogCallback(BaseIfaceDataTask task, Context context, String label) {
        this.task = task;
        this.context = context;
        this.label = label;
    }

    public void onPostExecuteCallBack(Object... objs) {
        // Nothing is logged for a null, empty or null-first result, nor on a network exception.
        if (objs == null || objs.length == 0 || objs[0] == null) {
            return;
        }
        Object result = task.paras(context, objs[0]);
        // String concatenation prints a null parse result as text; for example, label "init:" logs
        // "init:null".
        Logger.log(MainActivity.TAG, label + result);
    }

    public void onNetWorkException(Object... objs) {
    }
}
