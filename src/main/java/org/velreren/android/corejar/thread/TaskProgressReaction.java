/*
 * Callback for an interface task that runs in stages. doPreTask runs when the object is built; the
 * task's raw response goes through task.paras and the result, cast to P, is passed to doPostTask.
 * A network failure or an empty response gives doPostTask a null.
 */
package org.velreren.android.corejar.thread;

import org.velreren.android.corejar.thread.impl.AbsIfaceDataTask;

/**
 * 接口任务的分阶段回调：返回由任务解析后交给 doPostTask（网络失败为 null），解析出错交给 doErrorTask
 */
public abstract class TaskProgressReaction<P, R> extends IDataTask.AbsOnAnyTimeCallBack {

    private final AbsIfaceDataTask task;

    public TaskProgressReaction(AbsIfaceDataTask task) {
        this.task = task;
        // This is called from the constructor, before any subclass fields are set.
        doPreTask();
    }

    protected abstract void doPreTask();

    protected abstract void doPostTask(P result);

    protected abstract void doCancelTask();

    protected abstract void doErrorTask(Exception e);

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecuteCallBack(Object... objs) {
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        try {
            // Any exception from paras, from the cast or from doPostTask itself goes to
            // doErrorTask. doCancelTask is never called from this class.
            doPostTask(raw == null ? null : (P) task.paras(null, raw));
        } catch (Exception e) {
            doErrorTask(e);
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
        // Not wrapped in try, so an exception here is not passed to doErrorTask.
        doPostTask(null);
    }
}
