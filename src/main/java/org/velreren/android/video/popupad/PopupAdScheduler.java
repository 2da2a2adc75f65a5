/*
 * Single shared holder for the home screen's last resume time and for the callback that schedule()
 * triggers. The two are independent: setResumeTime only stores a value for getResumeTime, and
 * schedule() calls the most recently set callback.
 */
package org.velreren.android.video.popupad;

/**
 * 弹窗广告调度：保存首页最近一次恢复的时间和显示回调，到时由 schedule() 通知首页
 */
public class PopupAdScheduler {

    private static final PopupAdScheduler instance = new PopupAdScheduler();

    public interface Callback {
        void onSchedule();
    }

    private Callback callback;
    private long resumeTime;

    public static PopupAdScheduler getInstance() {
        return instance;
    }

    /**
     * Replaces any previous callback; passing null turns schedule() into a no-op.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setResumeTime(long time) {
        this.resumeTime = time;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public void schedule() {
        if (callback != null) {
            callback.onSchedule();
        }
    }
}
