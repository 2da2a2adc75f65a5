/*
 * Base class for one download task, with an int status and an optional listener, normally the
 * owning queue. The final methods start, pause, abort, reset, endSuccess and endError set the
 * status around subclass hooks and forward events to the listener. endSuccess and endError take
 * effect only while the status is RUNNING, so once either has run, later end reports are logged
 * and ignored. notifyComplete, notifyError and updateProgress are thin aliases for them.
 */
package com.iqiyi.video.download.task.base;

import org.velreren.android.corejar.log.Logger;

/**
 * 一个下载任务（视频或APK）：start/pause/abort 交给子类的 onXxx 钩子，
 * 进度、成功、失败通过 notifyXxx/endXxx 报告给所属队列（TaskListener）。
 */
public abstract class AbstractDownloadTask<B> {
    private static final String TAG = "AbstractDownloadTask";

    /** 任务状态 */
    public static final int STATUS_DEFAULT = -1;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_ERROR = 4;

    /** 任务事件的接收者（下载队列） */
    public interface TaskListener<B> {
        void onStarted(AbstractDownloadTask<B> task);

        void onProgress(AbstractDownloadTask<B> task, long completeSize);

        void onComplete(AbstractDownloadTask<B> task);

        void onError(AbstractDownloadTask<B> task, String errorCode, boolean retry);

        void onPaused(AbstractDownloadTask<B> task);
    }

    private final B bean;
    /**
     * volatile so a status set on one thread is seen by readers on others.
     */
    private volatile int status;
    private volatile TaskListener<B> listener;

    public AbstractDownloadTask(B bean, int status) {
        this.bean = bean;
        this.status = status;
    }

    public B getBean() {
        return bean;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    public void setTaskListener(TaskListener<B> listener) {
        this.listener = listener;
    }

    public final boolean start() {
        // Starting a task that is already running is refused, and onStart is not called.
        if (status == STATUS_RUNNING) {
            return false;
        }
        int old = status;
        // 先置为运行中，onStart 中同步报告的结束或错误才会生效
        status = STATUS_RUNNING;
        if (onStart()) {
            return true;
        }
        // The old status is restored only if onStart failed without already ending the task;
        // example: old PAUSED (2), onStart returns false without reporting, status goes back to 2,
        // but after an endError inside onStart it stays ERROR.
        if (status == STATUS_RUNNING) {
            status = old;
        }
        return false;
    }

    public final boolean pause(int... params) {
        // The status changes only when the hook agrees, and the listener hears onPaused after the
        // status is already PAUSED.
        if (onPause()) {
            status = STATUS_PAUSED;
            TaskListener<B> l = listener;
            if (l != null) {
                l.onPaused(this);
            }
            return true;
        }
        return false;
    }

    public final boolean abort() {
        // onAbort and then onCancel both run, the task ends PAUSED whatever onAbort returned, and
        // the listener is not notified.
        boolean result = onAbort();
        onCancel();
        status = STATUS_PAUSED;
        return result;
    }

    public final boolean reset() {
        // The status becomes DEFAULT before onReset, whatever the hook returns.
        status = STATUS_DEFAULT;
        return onReset();
    }

    public void notifyStarted() {
        // A local copy, so a concurrent setTaskListener(null) cannot take effect between the null
        // check and the call.
        TaskListener<B> l = listener;
        if (l != null) {
            l.onStarted(this);
        }
    }

    /** completeSize：已完成的字节数，-1 表示已写入 bean */
    public void notifyProgress(long completeSize) {
        TaskListener<B> l = listener;
        if (l != null) {
            l.onProgress(this, completeSize);
        }
    }

    public void updateProgress(long completeSize) {
        notifyProgress(completeSize);
    }

    public void notifyComplete() {
        endSuccess();
    }

    public void notifyError(String errorCode, boolean retry) {
        endError(errorCode, retry);
    }

    public final boolean endSuccess() {
        // Only a running task can finish; example: after pause, a late success report returns
        // false and the listener hears nothing.
        if (status != STATUS_RUNNING) {
            Logger.log(TAG, "endSuccess ignored, status = " + status);
            return false;
        }
        // The status is set before the hook and the listener run, so both see FINISHED.
        status = STATUS_FINISHED;
        onEndSuccess();
        TaskListener<B> l = listener;
        if (l != null) {
            l.onComplete(this);
        }
        return true;
    }

    public final boolean endError(String errorCode, boolean retry) {
        if (status != STATUS_RUNNING) {
            Logger.log(TAG, "endError ignored, status = " + status);
            return false;
        }
        status = STATUS_ERROR;
        // onEndError and then onError receive the code and retry flag, both before the listener.
        onEndError(errorCode, retry);
        onError(errorCode, retry);
        TaskListener<B> l = listener;
        if (l != null) {
            l.onError(this, errorCode, retry);
        }
        return true;
    }

    /**
     * The default hooks do nothing and report success; subclasses override only the ones they
     * need.
     */
    protected boolean onStart() {
        return true;
    }

    protected boolean onPause() {
        return true;
    }

    protected boolean onAbort() {
        return true;
    }

    protected boolean onCancel() {
        return true;
    }

    protected boolean onReset() {
        return true;
    }

    protected boolean onEndSuccess() {
        return true;
    }

    protected boolean onEndError(String errorCode, boolean retry) {
        return true;
    }

    protected boolean onError(String errorCode, boolean retry) {
        return true;
    }
}
