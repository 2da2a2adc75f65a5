/*
 * Drives one download-thread job through a fixed lifecycle on whichever thread runs it, passing
 * one target, fetched once from getTarget, to every hook. Each hook is a two-level chain
 * (preExecute calls onPreExecute, and so on), so a subclass can override either level. The
 * volatile running flag is shared between the worker thread and any thread that calls cancel. It
 * is checked before setup, after a failed setup, before each round and at the end, and that last
 * check chooses between the success hook and the cancel hook.
 */
package com.iqiyi.video.download.task.base.runnable;

import org.velreren.android.corejar.log.Logger;

/**
 * 下载线程的主体：先 preExecute（失败则 handlePreExecuteError），然后反复调用 repeatExecute，
 * 直到它返回 true 或被取消，每轮之间等待 getRetryInterval；最后 postExecute（被取消则 handleCancelled）。
 * 子类按自己的叫法覆写 preExecute/onPreExecute、repeatExecute/onRepeatExecute 等其中一个。
 */
public abstract class AbstractHcdnRunnable implements Runnable {
    private static final String TAG = "AbstractHcdnRunnable";

    private volatile boolean running;
    /** 轮询次数的上限，0 为不限 */
    private final long maxRounds;

    public AbstractHcdnRunnable() {
        this(0);
    }

    public AbstractHcdnRunnable(long maxRounds) {
        this.maxRounds = maxRounds;
        this.running = true;
    }

    @Override
    public void run() {
        Object target = getTarget();
        if (!running) {
            handleCancelled(target);
            return;
        }
        // A failed setup is reported as an error only when no cancel has arrived in the meantime;
        // otherwise it is reported as cancelled.
        if (!preExecute(target)) {
            if (running) {
                handlePreExecuteError(target);
            } else {
                handleCancelled(target);
            }
            return;
        }
        long rounds = 0;
        while (running) {
            if (repeatExecute(target)) {
                break;
            }
            rounds++;
            // With maxRounds 3 and repeatExecute always false, rounds reaches 3 after the third
            // attempt and the loop exits without sleeping. postExecute then runs because running
            // is still true, so reaching the limit is reported the same way as success.
            if (maxRounds > 0 && rounds >= maxRounds) {
                break;
            }
            // The interval comes from the count of finished rounds; by default getTimeout gives
            // 1000 ms for every round.
            long interval = getRetryInterval(rounds);
            if (interval > 0) {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    Logger.log(TAG, "interrupted");
                    // An interrupt is handled as a cancel: the loop stops and handleCancelled runs
                    // instead of postExecute.
                    running = false;
                }
            }
        }
        if (running) {
            postExecute(target);
        } else {
            handleCancelled(target);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        running = false;
    }

    public boolean canRetry() {
        return isRunning();
    }

    public long getRetryInterval(long rounds) {
        return getTimeout(rounds);
    }

    public long getTimeout(long rounds) {
        return 1000L;
    }

    public Object getTarget() {
        return getTaskObject();
    }

    public Object getTaskObject() {
        return null;
    }

    public boolean preExecute(Object target) {
        return onPreExecute(target);
    }

    public boolean onPreExecute(Object target) {
        return true;
    }

    public void handlePreExecuteError(Object target) {
        onPreExecuteError(target);
    }

    public void onPreExecuteError(Object target) {
    }

    public boolean repeatExecute(Object target) {
        return onRepeatExecute(target);
    }

    public boolean onRepeatExecute(Object target) {
        return true;
    }

    public void postExecute(Object target) {
        onPostExecute(target);
    }

    public void onPostExecute(Object target) {
    }

    public void handleCancelled(Object target) {
        onCancelled(target);
    }

    public void onCancelled(Object target) {
    }
}
