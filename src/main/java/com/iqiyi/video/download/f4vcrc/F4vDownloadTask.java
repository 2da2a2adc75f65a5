/*
 * Downloads one F4V video as several segments in parallel through the preExecute, repeatExecute,
 * postExecute, handlePreExecuteError and handleCancelled hooks of AbstractHcdnRunnable.
 * onPreExecute checks VIP rights, the JSON address, free space and IO, then loads or parses the
 * segment list. It builds one SegmentDownloader per section and submits each one to the shared
 * section executor. onRepeatExecute sums segment offsets into progress, throttles progress
 * callbacks, and opens or closes statistics windows; it returns true once a segment fails or all
 * segments complete. On failure, errorCode holds the code that onPreExecuteError or onPostExecute
 * passes to notifyError.
 */
package com.iqiyi.video.download.f4vcrc;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.http.retry.RetryCondition;
import com.iqiyi.video.download.task.base.AbstractDownloadTask;
import com.iqiyi.video.download.task.base.runnable.AbstractHcdnRunnable;
import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.helper.DownloadStatistics;
import com.iqiyi.video.download.util.DownloadInfoRequest;
import com.iqiyi.video.download.util.DownloadUtil;
import com.iqiyi.video.download.util.DownloadUtils;
import com.iqiyi.video.download.util.F4vJsonParser;
import com.iqiyi.video.download.util.StorageChecker;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.utils.Utility;

import tv.pps.jnimodule.localserver.F4vSection;
import tv.pps.jnimodule.localserver.F4vSectionContent;

public class F4vDownloadTask extends AbstractHcdnRunnable implements RetryCondition {
    /**
     * Shared by all instances and set in the static initializer; onPreExecute fetches it again if
     * it is still null.
     */
    private static ExecutorService executor;

    /**
     * Progress at the last throttled callback; onRepeatExecute uses it with lastCallbackTime to
     * compute speed.
     */
    private long lastCompleteSize = 0;
    private long lastCallbackTime = 0;
    /**
     * Set by the failing check in onPreExecute or copied from a failed segment, then reported
     * through notifyError.
     */
    private String errorCode;
    /**
     * Set to true only when onRepeatExecute sees every segment complete; onPostExecute uses it to
     * choose between notifyComplete and notifyError.
     */
    private boolean success = false;
    /**
     * Parallel arrays: futures[i] is the executor handle for sectionTasks[i], and cancelAllTask
     * relies on this when it logs each cancel.
     */
    private SegmentDownloader[] sectionTasks;
    private Future[] futures;
    private AbstractDownloadTask<DownloadObject> downloadTask;
    private Context context;
    private DownloadListener downloadListener;
    private DownloadObject downloadObject;
    private DownloadStatistics statistics = new DownloadStatistics();

    static {
        initExecutor();
    }

    public DownloadObject getDownloadObject() {
        return downloadObject;
    }

    public F4vDownloadTask(Context context, DownloadObject object,
            AbstractDownloadTask<DownloadObject> callback, DownloadListener downloadHelper) {
        this.context = context;
        downloadObject = object;
        downloadTask = callback;
        downloadListener = downloadHelper;
    }

    /**
     * Stops segments in two ways: each unfinished SegmentDownloader gets cancel(), and each Future
     * gets cancel(true), which interrupts a running segment thread. Both arrays are still null if
     * onPreExecute returned before building them, hence the null checks.
     */
    private void cancelAllTask() {
        DebugLog.log(DownloadTask.TAG, "cancelAllTask");
        if (sectionTasks != null) {
            for (SegmentDownloader task : sectionTasks) {
                if (task != null && !task.isCompleted()) {
                    task.cancel();
                }
            }
        }

        if (futures != null) {
            for (int i = 0; i < futures.length; i++) {
                Future future = futures[i];
                if (future != null) {
                    boolean result = future.cancel(true);
                    DebugLog.log(DownloadTask.TAG, "取消task,fid=" + sectionTasks[i].section.getFileId() + ",result=" + result);
                }
            }
        }
    }

    /**
     * Takes DownloadExecutor.sectionExecutor. If that access throws, it shuts down and clears any
     * executor already held and returns false.
     */
    private static boolean initExecutor() {
        try {
            executor = DownloadExecutor.sectionExecutor;
            return true;
        } catch (Exception e) {
            DebugLog.log(DownloadTask.TAG, "F4v未知原因导致无法创建线程池");

            try {
                if (executor != null) {
                    executor.shutdownNow();
                    executor = null;
                }
            } catch (Exception ex){
                if(DebugLog.isDebug()) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    @Override
    public long getRetryInterval(long retryTimes) {
        return 2000;
    }

    @Override
    public boolean canRetry() {
        return isRunning();
    }

    @Override
    public boolean preExecute(Object object) {
        return onPreExecute((DownloadObject)object);
    }

    /**
     * Returns false on the first failed check, with errorCode set for onPreExecuteError. Paths
     * that pause through downloadTask, or that find the task no longer running, return false
     * without setting a code.
     */
    public boolean onPreExecute(DownloadObject object) {
        boolean result = true;
        DebugLog.log(DownloadTask.TAG, "onPreExecute = " + object.getName());
        statistics.start(object);
        // Starts the callback clock during setup, so the first throttled progress callback in
        // onRepeatExecute measures its speed from this point.
        lastCallbackTime = System.currentTimeMillis();

        if (object.isVip()) {
            //VIP影片，判断是不是VIP用户
            if (!DownloadUtil.hasDownloadAuth()) {
                DebugLog.log(DownloadTask.TAG, object.getName() + "--用户未登陆，下载VIP影片");
                this.errorCode = "0011";
                return false;
            }

            if (!DownloadUtil.isDownloadEnabled(false)) {
                DebugLog.log(DownloadTask.TAG, object.getName() + "--不是VIP用户，下载VIP电影");
                this.errorCode = "0008";
                return false;
            }
        }

        // Expected to fill object.f4vJsonUrl; if it is still empty afterwards, the download stops
        // with an error code.
        DownloadInfoRequest.requestF4vUrl(context, object, this);
        if (TextUtils.isEmpty(object.f4vJsonUrl)) {
            DebugLog.log(DownloadTask.TAG, object.getName() + "下载json地址为空");
            this.errorCode = "4001";
            return false;
        }

        DebugLog.log(DownloadTask.TAG, "检测容量是否已满？");
        if (StorageChecker.isSpaceFull(object.downloadFileDir, 2097152L)) {
            DebugLog.log(DownloadTask.TAG, "存储已满，无法下载...");
            this.errorCode = "0003";
            return false;
        }

        // 如果IO异常则取消当前下载
        DebugLog.log(DownloadTask.TAG, "检测IO是否异常？");
        if (!StorageChecker.isIoAvailable(object.downloadFileDir)) {
            DebugLog.log(DownloadTask.TAG, "检测结果:IO异常..");
            this.errorCode = "0002";
            return false;
        }

        // The section list may already be parsed. The JSON file is read only when the list is
        // missing or empty, and it is downloaded first if the file does not exist.
        F4vSectionContent content = (F4vSectionContent) object.f4vSections;

        //检查json信息，如果json文件不存在则下载json
        if (content == null || null == content.getF4vSections() || content.getF4vSections().length == 0) {
            File jsonFile = new File(object.downloadFileDir, object.fileName);
            DebugLog.log(DownloadTask.TAG, "jsonFile--->" + jsonFile.getAbsolutePath());
            if (!jsonFile.exists()) {
                DebugLog.log(DownloadTask.TAG, object.getName() + "json文件不存在");
                // Cancellation is checked before result, so a cancel during the JSON download ends
                // setup without pausing downloadTask.
                result = DownloadTask.retryDownloadJsonFile(context, object, this);
                if (!isRunning()) {
                    return false;
                }

                if (!result) {
                    downloadTask.pause(new int[0]);
                    DebugLog.log(DownloadTask.TAG, "第一次下载json重试超出最大次数");
                    return false;
                }
            }

            // If parsing fails, the JSON file is deleted, downloaded once more and parsed a second
            // time; only a second parse failure sets an error code.
            result = F4vJsonParser.initSectionInfo(object);
            if (!result) {
                DebugLog.log(DownloadTask.TAG, object.getName() + "json解析失败，重新下载一遍json再解析一次！");
                boolean deleteJsonFile = jsonFile.delete();
                DebugLog.log(DownloadTask.TAG, "删除老的json文件！结果：" + deleteJsonFile);
                result = DownloadTask.retryDownloadJsonFile(context, object, this);
                if (!isRunning()) {
                    return false;
                }

                if (!result) {
                    downloadTask.pause(new int[0]);
                    DebugLog.log(DownloadTask.TAG, "第二次下载json重试超出最大次数");
                    return false;
                }

                // 再执行一次解析
                result = F4vJsonParser.initSectionInfo(object);
                if (!result) {
                    DebugLog.log(DownloadTask.TAG, object.getName() + ",json解析第二次失败...");
                    this.errorCode = "4015";
                    return false;
                }
                DebugLog.log(DownloadTask.TAG, object.getName() + ",json解析第二次成功！");
            }
            //回调一次进度
            downloadTask.notifyProgress(-1);
        }

        // Cancellation check before any segment work is submitted.
        boolean cancelled = !isRunning();
        if (cancelled) {
            return false;
        }

        // vid and uid are computed once and passed to every segment downloader; uid is the encoded
        // IMEI.
        String vid = DownloadUtil.extractVid(object.f4vJsonUrl);
        String uid = DownloadUtils.encode(Utility.getIMEI(context));
        F4vSection[] sections = ((F4vSectionContent) object.f4vSections).getF4vSections();

        if (DebugLog.isDebug()) {
            StringBuilder builder = new StringBuilder();
            builder.append("F4vDetail->").append("总共有").append(sections.length).append("分段" + ",各个分段的信息如下：\n");
            for (F4vSection section : sections) {
                builder.append("F4vDetail->").append("fieldId:").append(section.getFileId()).append("; isMp4Header")
                        .append(section.getIsMp4Header()).append("; 分段大小：").append((section.getFileSize() / 1024 / 1024))
                        .append("M; savePath:").append(section.getSavePath()).append("\n");
            }
            DebugLog.log(DownloadTask.TAG, "F4vSection:" + builder.toString());
        }

        // One downloader per section, in section order, all built with the same arguments apart
        // from their section.
        sectionTasks = new SegmentDownloader[sections.length];

        for (int i = 0; i < sections.length; i++)
        {
            sectionTasks[i] = new SegmentDownloader(context, sections[i], 3, object, vid, uid);
        }

        // Covers the case where the static initializer left executor null.
        if (executor == null)
        {
            initExecutor();
        }
        futures = new Future[sections.length];
        for (int i = 0; i < sectionTasks.length; i++)
        {
            futures[i] = executor.submit(sectionTasks[i]);
        }

        // A cancel that arrived while segments were being set up may have found nothing to stop.
        if (!isRunning()) {
            // Runs after every submit so that cancelAllTask can reach all the futures.
            cancelAllTask();
            return false;
        }

        return true;
    }


    /**
     * Sums the on-disk length of every segment file and compares it with fileSize; a larger total
     * still counts as complete. For example, files of 3 MB and 2 MB against a fileSize of 6 MB
     * give false.
     */
    public boolean checkDownloadCompletion(DownloadObject downloadObject, SegmentDownloader[] sectionTasks) {
        boolean completed = true;

        DebugLog.log(DownloadTask.TAG, "checkDownloadCompletion>>" + downloadObject.getName() + ">>>下载成功,检查本地文件大小...");
        long totalSize = 0;
        for (SegmentDownloader task: sectionTasks) {
            File file = new File(task.getSavePath());
            DebugLog.log(DownloadTask.TAG, "file = " + file.getAbsolutePath() + ">>>" + file.length());
            totalSize += file.length();
        }

        DebugLog.log(DownloadTask.TAG, downloadObject.getName() + ">>>theoretical size = " + downloadObject.fileSize);
        DebugLog.log(DownloadTask.TAG, downloadObject.getName() + "physical size = " + totalSize);

        if (totalSize < downloadObject.fileSize) {
            completed = false;
        }
        return completed;
    }

    @Override
    public void handlePreExecuteError(Object object) {
        onPreExecuteError((DownloadObject)object);
    }

    /**
     * Records statistics, then reports the code set by the check that failed in onPreExecute.
     */
    public void onPreExecuteError(DownloadObject object) {
        DebugLog.log(DownloadTask.TAG, "onPreExecuteError");
        statistics.recordDownloadSize(object, downloadListener);
        downloadTask.notifyError(errorCode, true);
    }

    @Override
    public boolean repeatExecute(Object object) {
        return onRepeatExecute((DownloadObject) object);
    }

    /**
     * Returns true to end the download when a segment completed without finishing, with success
     * false, or when all segments completed, with success true. Returns false to keep polling.
     */
    public boolean onRepeatExecute(DownloadObject downloadObject) {
        DebugLog.log(DownloadTask.TAG, "onRepeatExecute = " + downloadObject.getName());

        long curTime = System.currentTimeMillis();

        long curCompleteSize = 0;
        // Progress is the sum of segment offsets but never drops below the stored size. For
        // example, offsets 400 and 300 against a stored 800 keep 800.
        for (SegmentDownloader task : sectionTasks) {
            curCompleteSize += task.getOffset();
        }

        if (curCompleteSize <= downloadObject.getCompleteSize())
        {
            curCompleteSize = downloadObject.getCompleteSize();
        }

        // If the sum passes fileSize, the actual lengths of the segment files on disk are used
        // instead.
        if (curCompleteSize > downloadObject.fileSize) {
            DebugLog.log(DownloadTask.TAG, "已经下载数据大于总大小 curCompleteSize" + curCompleteSize +
                    "; totalSize:" + downloadObject.fileSize);
            curCompleteSize = 0;
            for (SegmentDownloader task : sectionTasks)
            {
                File file = new File(task.getSavePath());
                curCompleteSize += file.length();
            }
        }

        downloadObject.setCompleteSize(curCompleteSize);

        DebugLog.log(DownloadTask.TAG, downloadObject.getName() + "downloading:" + curCompleteSize + ", " + DownloadUtil
                .getPercent(curCompleteSize, downloadObject.fileSize) + "%");

        //判断是否应该回调,避免过于频繁的回调，每次回调时间间隔不得小于2秒
        if ((curCompleteSize - lastCompleteSize) >= 10240L &&
                ((curTime - lastCallbackTime) >= 2000L)) {
            //计算速度
            downloadObject.speed = (curCompleteSize - lastCompleteSize) * 1000L /
                    (curTime - lastCallbackTime);

            // Speed multiplies before dividing. For example, 30720 bytes over 2500 ms gives
            // 30720 * 1000 / 2500 = 12288 bytes/s.
            lastCompleteSize = curCompleteSize;
            lastCallbackTime = curTime;

            // Checked only on callback passes; once set, isDownloadPlay is never cleared here.
            if (!downloadObject.isDownloadPlay) {
                if (DownloadUtil.isDownloadPlayable(downloadObject)) {
                    downloadObject.isDownloadPlay = true;
                }
            }

            downloadTask.notifyProgress(-1);
        }

        //查看所有task是否下载完成,哪个分段的下载任务抛了异常
        int taskSize = 0;
        int retrySection = 0;
        int unfinishedTask = 0;
        int retryFailed = 0;
        // The first segment that completed without finishing ends the whole download with its
        // error code, so the later counters are used only when no such segment exists.
        for (SegmentDownloader task : sectionTasks) {
            taskSize++;
            if (task.isCompleted() && !task.isFinished()) {
                this.errorCode = task.getErrorCode();
                this.success = false;
                return true;
            }

            if (task.isRetryExhausted()) {
                retryFailed++;
            }

            if (task.networkError) {
                retrySection++;
            }

            if (!task.isCompleted()) {
                unfinishedTask++;
            }
        }
        DebugLog.log(DownloadTask.TAG, "sectionTask有限重试失败个数 = " + retryFailed);
        DebugLog.log(DownloadTask.TAG, "sectionTask任务个数 = " + taskSize);

        // When every segment has used up its retries, the whole task is paused. With zero segments
        // both counts are 0, which also pauses.
        if (taskSize == retryFailed) {
            DebugLog.log(DownloadTask.TAG, "暂停所有分段下载");
            downloadTask.pause(new int[0]);
        }

        DebugLog.log("DownloadTimer", "unfinishedTask = " + unfinishedTask);
        DebugLog.log("DownloadTimer", "retrySection = " + retrySection);

        // Two or more network-failed segments, or all unfinished segments being network-failed, closes the
        // statistics window and reports speed 0. Note that 0 == 0 also matches when every segment
        // is done. startTime 0 marks the window as closed, and it reopens on the next pass that
        // does not match.
        if (retrySection >= 2 || unfinishedTask == retrySection) {
            if (statistics.startTime != 0) {
                statistics.recordDownloadSize(downloadObject, downloadListener);
                statistics.startTime = 0;
                downloadObject.speed = 0;
                downloadTask.notifyProgress(-1);
            }
        } else {
            if (statistics.startTime == 0) {
                statistics.start(downloadObject);
            }
        }

        //判断本次任务是否下载完成
        boolean isFinish = true;
        // Completion needs every segment to report isCompleted().
        for (SegmentDownloader task : sectionTasks) {
            if (!task.isCompleted()) {
                isFinish = false;
                break;
            }
        }

        if (!isFinish) {
            return false;
        } else {
            // The size check is only logged; a mismatch does not change the success result.
            boolean flag = checkDownloadCompletion(downloadObject, sectionTasks);
            if (!flag) {
                DebugLog.log(DownloadTask.TAG, "本地文件与理论文件大小不一致");
            } else {
                DebugLog.log(DownloadTask.TAG, "本地文件与理论文件大小一致");
            }

            // Sets progress to exactly fileSize so the final callback shows the full size even if
            // the summed offsets differ.
            downloadObject.setCompleteSize(downloadObject.fileSize);
            //最后一次回调
            downloadTask.notifyProgress(-1);
            this.success = true;

            return true;
        }
    }

    @Override
    public void cancel() {
        // Segments not built yet cannot be stopped here; onPreExecute checks isRunning again after
        // submitting them, which covers that case.
        super.cancel();
        cancelAllTask();
        DebugLog.log(DownloadTask.TAG, "cancel");
    }

    @Override
    public void postExecute(Object object) {
        onPostExecute((DownloadObject)object);
    }

    public void onPostExecute(DownloadObject object) {
        DebugLog.log(DownloadTask.TAG, "onPostExecute");
        // Stops any segments still running before reporting success or the stored error code.
        cancelAllTask();

        statistics.recordDownloadSize(object, downloadListener);
        if (this.success) {
            DebugLog.log(DownloadTask.TAG, object.getName() + ",f4v下载结束，成功");
            downloadTask.notifyComplete();
        } else {
            DebugLog.log(DownloadTask.TAG, object.getName()+",f4v下载失败了，errorCode:" + errorCode);
            statistics.recordDownloadSize(object, downloadListener);
            downloadTask.notifyError(errorCode, true);
        }
    }

    @Override
    public Object getTarget() {
        return getDownloadObject();
    }

    @Override
    public void handleCancelled(Object object) {
        onCancelled((DownloadObject)object);
    }

    /**
     * Only records statistics; cancel() is what stops the segments.
     */
    public void onCancelled(DownloadObject downloadObject) {
        DebugLog.log(DownloadTask.TAG, "onCancelled>>>下载中断..");
        statistics.recordDownloadSize(downloadObject, downloadListener);
    }
}
