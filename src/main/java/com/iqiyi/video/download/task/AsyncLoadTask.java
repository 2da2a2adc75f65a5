/*
 * Minimal AsyncTask-like base in which all instances share one cached thread pool and one lazily
 * created main-looper Handler. execute runs onPreExecute on the caller, submits doInBackground,
 * and posts the result back so onPostExecute or onCancelled runs on the main thread. cancel sets
 * the flag checked at delivery and cancels the Future.
 */
package com.iqiyi.video.download.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台任务：onPreExecute 在调用线程上决定是否执行，doInBackground 在线程池中运行，
 * 结果在主线程交给 onPostExecute（已取消则交给 onCancelled）
 */
public abstract class AsyncLoadTask<Params, Progress, Result> {
    /**
     * A cached pool creates threads on demand, so many tasks can run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler sMainHandler;

    protected final AtomicBoolean cancelled = new AtomicBoolean(false);
    private Future<?> future;

    private static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /** 返回 false 时不执行 */
    public boolean onPreExecute() {
        return true;
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onCancelled(Result result) {
    }

    public final AsyncLoadTask<Params, Progress, Result> execute(final Params... params) {
        // Returns this even when nothing was submitted, so callers can chain either way.
        if (!onPreExecute()) {
            return this;
        }
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, nothing is posted and neither callback runs.
                final Result result = doInBackground(params);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read when the posted runnable runs, so a cancel that arrives
                        // after doInBackground but before delivery still routes to onCancelled.
                        if (cancelled.get()) {
                            onCancelled(result);
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        // Before execute, or when onPreExecute declined, future is null and cancel still reports
        // true.
        return future == null || future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }
}
