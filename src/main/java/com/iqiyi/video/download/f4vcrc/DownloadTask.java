/*
 * Adapts one DownloadObject to the task lifecycle of AbstractDownloadTask. onStart creates an
 * F4vDownloadTask worker and submits it to the shared DownloadExecutor. onPause and onAbort cancel
 * that worker and its Future, and onEndSuccess and onEndError drop it. Each transition also
 * reports a state to the DownloadStateManager singleton. The worker field serves as the running
 * marker: it must be null before a new start is accepted. The static helper re-downloads the
 * task's JSON description file, with either endless or limited retry delays.
 */
package com.iqiyi.video.download.f4vcrc;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Future;

import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.http.retry.RetryCondition;
import com.iqiyi.video.download.task.base.AbstractDownloadTask;
import com.iqiyi.video.download.state.DownloadState;
import com.iqiyi.video.download.state.DownloadStateManager;
import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.util.DownloadUtil;

import org.velreren.android.corejar.deliver.utils.FileUtils;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;

public class DownloadTask extends AbstractDownloadTask<DownloadObject> {
    static final String TAG = DownloadTask.class.getSimpleName();

    /**
     * Static, so these retry counters are shared by every DownloadTask and every call to
     * retryDownloadJsonFile.
     */
    private static int infiniteRetryCount = 0;

    private static int finiteRetryCount = 0;

    private Context context;

    private Future future;

    /**
     * Non-null from onStart until an end, pause or abort callback clears it; onStart refuses to
     * run while it is set.
     */
    private F4vDownloadTask worker;

    private DownloadListener callback;

    public DownloadTask(Context context, DownloadObject downloadObject, int type, DownloadListener downloadListener) {
        super(downloadObject, type);
        this.context = context.getApplicationContext();
        this.callback = downloadListener;
    }

    public DownloadTask(Context context, DownloadObject downloadObject, DownloadListener downloadListener) {
        // The initial task type is taken from the object's current status.
        this(context, downloadObject, downloadObject.getStatus(), downloadListener);
    }

    /**
     * Downloads f4vJsonUrl into downloadFileDir/fileName. It returns true only when the retry
     * condition still allows continuing and the file exists at the end.
     */
    protected static boolean retryDownloadJsonFile(Context context, DownloadObject downloadObject, RetryCondition retryCondition) {
        Logger.log(TAG, "retryDownloadJsonFile");
        File jsonFile = new File(downloadObject.downloadFileDir, downloadObject.fileName);
        File parent = jsonFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // An old copy is removed so that the final exists() check reflects only this run.
        if (jsonFile.exists()) {
            jsonFile.delete();
        }
        String f4vJsonUrl = downloadObject.f4vJsonUrl;
        Random random = new Random();
        while (retryCondition.canContinue()) {
            String result = DownloadUtil.downloadToFile(context, f4vJsonUrl, jsonFile.getAbsolutePath(), retryCondition);
            // Only error code "-5" is retried
            if (result != null && result.equals("-5") && retryCondition.canContinue()) {
                // Infinite mode resets the finite counter and sleeps for a cyclic delay derived
                // from the shared infinite count.
                if (DownloadConfig.infiniteRetry) {
                    finiteRetryCount = 0;
                    int cyclicRetryDelay = DownloadUtil.cyclicRetryDelay(random, infiniteRetryCount);
                    infiniteRetryCount++;
                    Logger.log(TAG, new StringBuilder().append(downloadObject.getName()).append(">>>无限重试").append(">>>下载json文件失败，infiniteRetry:").append(infiniteRetryCount).append(">>>sleepTime>>>").append(cyclicRetryDelay).toString());
                    DownloadUtil.sleepForDuration(retryCondition.canContinue(), cyclicRetryDelay);
                } else {
                    // Finite mode passes a limit of 3; a result of -1 resets the counter and
                    // abandons the download with false.
                    int retryDelayWithLimit = DownloadUtil.retryDelayWithLimit(random, finiteRetryCount, 3);
                    finiteRetryCount++;
                    if (retryDelayWithLimit == -1) {
                        finiteRetryCount = 0;
                        Logger.log(TAG, new StringBuilder().append(downloadObject.getName()).append(">>>有限重试>>>下载json文件失败，有限重试结束").toString());
                        return false;
                    }
                    Logger.log(TAG, new StringBuilder().append(downloadObject.getName()).append(">>>有限重试").append(">>>下载json文件失败，finiteRetry:").append(finiteRetryCount).append(">>>sleepTime>>>").append(retryDelayWithLimit).toString());
                    DownloadUtil.sleepForDuration(retryCondition.canContinue(), retryDelayWithLimit);
                }
            } else {
                Logger.log(TAG, new StringBuilder().append(downloadObject.getName()).append(">>>下载json文件不需要重试").toString());
                break;
            }
        }
        // Once the retry condition has stopped, the result is false even when a file was written.
        if (retryCondition.canContinue()) {
            return jsonFile.exists();
        }
        return false;
    }

    @Override
    protected boolean onEndError(String errorCode, boolean retry) {
        Logger.log(TAG, "onEndError");
        DownloadStateManager.getInstance().setState(DownloadState.ERROR);
        getBean().errorCode = errorCode;
        String downloadVideoErrorCodePath = FileUtils.getDownloadVideoErrorCodePath(context, "downloadError.txt");
        String errorInfo = new SimpleDateFormat("yyyyMMdd-hhmmss").format(new Date());
        errorInfo = new StringBuilder().append(errorInfo).append("-").append(getBean().getId()).append("=").append(errorCode).append("#").toString();
        Logger.log(TAG, new StringBuilder().append("errorInfo = ").append(errorInfo).toString());
        FileUtils.errorCodeToAccessFile(downloadVideoErrorCodePath, errorInfo);
        // Clearing the worker lets a later onStart create a fresh one.
        this.worker = null;
        return true;
    }

    @Override
    public boolean onStart() {
        Logger.log(TAG, new StringBuilder().append("Life->").append(getBean().getName()).append("onStart and taskId:").append(getBean().getId()).toString());
        getBean().errorCode = "";
        if (this.worker != null) {
            return false;
        }
        this.worker = new F4vDownloadTask(context, getBean(), this, this.callback);
        // The Future is kept so that pause and abort can interrupt the worker thread.
        this.future = DownloadExecutor.executor.submit(this.worker);
        DownloadStateManager.getInstance().setDownloadObject(getBean());
        return true;
    }

    @Override
    public boolean onPause() {
        Logger.log(TAG, new StringBuilder().append("Life->").append(getBean().getName()).append("onPause").toString());
        if (this.worker == null) {
            return true;
        }
        DownloadStateManager.getInstance().setState(DownloadState.PAUSE);
        try {
            this.worker.cancel();
            this.worker = null;
            if (this.future != null) {
                // cancel(true) interrupts the executor thread in addition to the worker's own
                // cancel().
                this.future.cancel(true);
                this.future = null;
            }
            return true;
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public boolean onAbort() {
        Logger.log(TAG, "onAbort");
        if (this.worker != null) {
            this.worker.cancel();
            this.worker = null;
            DownloadStateManager.getInstance().setState(DownloadState.ABORT);
            if (this.future != null) {
                this.future.cancel(true);
                this.future = null;
            }
        }
        return true;
    }

    @Override
    protected boolean onEndSuccess() {
        Logger.log(TAG, "onEndSuccess");
        DownloadStateManager.getInstance().setState(DownloadState.SUCCESS);
        this.worker = null;
        return true;
    }
}
