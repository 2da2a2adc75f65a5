/*
 * Drives one native HCDNDownloaderTask through the AbstractHcdnRunnable hooks. onPreExecute checks
 * VIP download rights, prepares the save directory, pushes parameters and starts the task.
 * onRepeatExecute copies sizes and speed into the DownloadObject, refreshes parameters and returns
 * true once the download has ended. onPreExecuteError, onPostExecute and onCancelled report
 * statistics and destroy the native task. The native callbacks OnComplete and OnError set the
 * volatile isCompleted and isError flags, which onRepeatExecute reads to call endSuccess or
 * endError on the owning task.
 */
package com.iqiyi.video.download.f4vcrc;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.helper.DownloadStatistics;
import com.iqiyi.video.download.task.base.AbstractDownloadTask2;
import com.iqiyi.video.download.task.base.runnable.AbstractHcdnRunnable;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack;

import java.io.File;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;

/**
 * Runnable that drives a native HCDN task and reports its progress to the owning task.
 */
public class HcdnDownloaderRunnable extends AbstractHcdnRunnable implements
        IHCDNDownloaderTaskCallBack {

    private static final String TAG = "HCDNDownloadTask";

    private AbstractDownloadTask2<DownloadObject> taskOwner;
    private DownloadListener listener;
    private HCDNDownloaderTask innerTask;
    private HCDNDownloaderCreator creator;
    /**
     * Snapshot of the shared dsLevel; onRepeatExecute compares against it and pushes a new
     * ds_level only when the shared value has changed.
     */
    private int lastDsLevel = DownloadConfig.dsLevel;
    /**
     * Starts false, so nothing is sent until the shared playing flag first becomes true; after
     * that each change sends isplaying once.
     */
    private boolean wasPlaying = false;

    /**
     * Same directory and file name as the target that createTask passes to the native task; its
     * existence is treated as completion in onRepeatExecute.
     */
    private File qsvFile;
    private DownloadStatistics errorRecorder;
    /**
     * Volatile so values set by the native callbacks are seen by the thread that runs
     * onRepeatExecute.
     */
    private volatile boolean isCompleted;
    private volatile boolean isError;
    /**
     * Last failure code, set by onPreExecute ("0011", "0008", "8004", "8005") or by OnError, and
     * passed to endError and the log upload.
     */
    private String errorCode;
    
    Context context;

    public HcdnDownloaderRunnable(Context context,
            AbstractDownloadTask2<DownloadObject> taskOwner,
            DownloadListener listener,
            HCDNDownloaderCreator creator) {
        this.context = context;
        this.taskOwner = taskOwner;
        this.listener = listener;
        this.errorRecorder = new DownloadStatistics();
        this.creator = creator;

        qsvFile = new File(getDownloadObject().downloadFileDir, 
                getDownloadObject().fileName);
        isCompleted = false;
        isError = false;
        
    }

    public DownloadObject getDownloadObject() {
        return taskOwner.getDownloadObject();
    }

    @Override
    public void OnComplete(HCDNDownloaderTask ptask) {
        Logger.log(TAG, "HCDNDownloaderTask onComplete()>>>"
                + getDownloadObject().getFullName());
        isCompleted = true;
    }

    @Override
    public void OnError(HCDNDownloaderTask ptask, int netfs_errcode) {
        Logger.log(TAG, "HCDNDownloaderTask OnError()>>>"
                + getDownloadObject().getFullName() + ",error:" + netfs_errcode);
        // -1 after completion is not treated as an error
        if (isCompleted && netfs_errcode == -1) {
            Logger.log(TAG, "onComplete&&OnError==-1");
            // This branch also clears an earlier error flag.
            isError = false;
        } else {
            // The native code is prefixed with "8", e.g. 12 becomes "812", and -1 before
            // completion becomes "8-1".
            errorCode = "8"
                    + String.valueOf(netfs_errcode);
            isError = true;
        }
    }

    @Override
    public void OnProcess(HCDNDownloaderTask ptask, long total, long pos) {
        Logger.log(TAG, getDownloadObject().getFullName()
                + ">>>HCDNDownloaderTask OnProcess() total = " + total
                + ">>>pos = " + pos);
    }

    @Override
    public void OnStartTaskSuccess(HCDNDownloaderTask ptask) {
        Logger.log(TAG, getDownloadObject().getFullName()
                + ">>>HCDNDownloaderTask OnStartTaskSuccess()");
    }

    @Override
    public long getRetryInterval(long attemptCount) {
        // Fixed interval whatever the attempt count.
        return 1000;
    }

    /**
     * Same as cancel() apart from the log line.
     */
    public void stop() {
        Logger.log(TAG, "HCDNDownloaderRunnable>>>stop");
        cancel();
    }

    public void setInnerTask(HCDNDownloaderTask task) {
        Logger.log(TAG, "HCDNDownloaderRunnable>>>setInnerTask");
        // Must be called before onPreExecute, which starts the task and fails with 8004 when no
        // task was set.
        this.innerTask = task;
        if (innerTask != null) {
            this.innerTask.RegisterTaskCallback(this);
        }
    }

    @Override
    public boolean onPreExecute(Object obj) {
        // The object is cast, so anything other than a DownloadObject throws ClassCastException.
        return onPreExecute((DownloadObject)obj);
    }
    
    public boolean onPreExecute(DownloadObject downloadObject) {
        // Every false return leaves errorCode set, which onPreExecuteError then reports.
        boolean started = false;
        Logger.log(TAG, downloadObject.getFullName()
                + ">>>isSuccess = " + isCompleted);
        // VIP items need both checks: a failed hasDownloadAuth gives "0011" and a failed
        // isDownloadEnabled(false) gives "0008".
        if (downloadObject.isVip()) {
            if (!DownloadUtil.hasDownloadAuth()) {
                Logger.log(TAG,
                        downloadObject.getFullName()
                                + "--\u7528\u6237\u672a\u767b\u9646\uff0c\u4e0b\u8f7dVIP\u5f71\u7247");
                errorCode = "0011";
                return started;
            }
            if (!DownloadUtil.isDownloadEnabled(false)) {
                Logger.log(TAG,
                        downloadObject.getFullName()
                                + "--\u4e0d\u662fVIP\u7528\u6237\uff0c\u4e0b\u8f7dVIP\u7535\u5f71");
                errorCode = "0008";
                return started;
            }
        }
        Logger.log(TAG, downloadObject.getFullName()
                + ">>>onPreExecute()1");
        if (innerTask == null) {
            Logger.log(TAG, downloadObject.getFullName() + "--\u4efb\u52a1\u521b\u5efa\u5931\u8d25");
            errorCode = "8004";
            return started;
        } else {
            Logger.log(TAG, downloadObject.getFullName()
                    + ">>>onPreExecute()2");
            // Starts the statistics that each report() call later sends to the listener.
            errorRecorder.start(downloadObject);

            // An empty save dir is filled from albumId and tvId, e.g. album 5 and tv 7 give the
            // download path for "5_7".
            if (TextUtils.isEmpty(downloadObject.downloadFileDir)) {
                downloadObject.downloadFileDir = DownloadUtil
                        .getVideoDownloadPath(downloadObject.albumId
                                + "_" + downloadObject.tvId);
            }

            Logger.log(TAG, "file save dir:"+downloadObject.downloadFileDir);
            File fdir = new File(downloadObject.downloadFileDir);
            if(!fdir.exists()) {
                try {
                    // Makes sure the app's external files directory exists before mkdirs; the
                    // returned path is not used, and a failure is only logged.
                    context.getExternalFilesDir(null);
                    boolean ret = fdir.mkdirs();
                    Logger.log(TAG, fdir.getAbsolutePath()+",\u6587\u4ef6\u5939\u4e0d\u5b58\u5728\uff0c\u521b\u5efa\u6587\u4ef6\u5939\uff01result:"+ret);
                } catch(Exception e) {
                    e.printStackTrace();
                    Logger.log(TAG, fdir.getAbsolutePath()+"\u521b\u5efa\u5931\u8d25,\u539f\u56e0 = "+e.getMessage());
                }
            }
            boolean exist = fdir.exists();
            boolean canwrite = fdir.canWrite();
            Logger.log(TAG, fdir.getAbsolutePath()+",\u6587\u4ef6\u5939exist:"+exist+",canWrite:"+canwrite);
            // A directory that exists but cannot be written is deleted, and the start goes on
            // either way; File.delete fails on a non-empty directory, and the result is only
            // logged.
            if(exist && !canwrite) {
                boolean ret = fdir.delete();
                Logger.log(TAG, fdir.getAbsolutePath()+"\u6587\u4ef6\u5939\u5b58\u5728\u4f46\u4e0d\u53ef\u5199\uff0c\u5220\u9664\u6587\u4ef6\u5939\uff0c\u7531\u5e95\u5c42\u5e93\u521b\u5efa\u3002\u5220\u9664\u7ed3\u679c:"+ret);
            }
            try {
                // Only logs the target file's state; nothing depends on it.
                File qsv = new File(downloadObject.downloadFileDir,
                        downloadObject.fileName);
                boolean qsvExist = qsv.exists();
                boolean qsvcanWrite = qsv.canWrite();
                Logger.log(TAG, qsv.getAbsolutePath()+",\u6587\u4ef6qsvExist:"+qsvExist+",qsvCanWrite:"+qsvcanWrite);
            } catch(Exception e) {
                e.printStackTrace();
            }
            Logger.log(TAG, downloadObject.getFullName()
                        + ">>>HCDNStart()>>start");
            
            // Parameters are pushed before Start so the native task begins with the current member
            // type, user level and acp setting.
            updateDsLevel();
            updateUserLevel();
            updateAcp();

            started = innerTask.Start();
            
            Logger.log(TAG, downloadObject.getFullName()
                        + ">>>start result = " + started);
            // notifyStarted is called even when Start returned false; the failure code 8005 is set
            // only afterwards.
            taskOwner.notifyStarted();
            Logger.log(TAG, downloadObject.getFullName()
                        + ">>>startFinish");
            if (!started) {
                errorCode = "8005";
            }
        }

        return started;
    }

    @Override
    public void onPreExecuteError(Object obj) {
        onPreExecuteError((DownloadObject)obj);
    }
    
    public void onPreExecuteError(DownloadObject downloadObject) {
        Logger.log(TAG, "onPreExecuteError");
        // endError comes first with the code set in onPreExecute. Then statistics are reported,
        // the native log is uploaded (or null when no task exists), and the native task is stopped
        // and destroyed.
        taskOwner.endError(errorCode, true);
        Logger.log(TAG, "onPreExecuteError>>errorCode = " + errorCode);
        errorRecorder.report(downloadObject, listener);
        uploadLog(innerTask != null ? innerTask.GetParam("log") : null, errorCode);
        stopTask();
    }

    @Override
    public boolean onRepeatExecute(Object obj) {
        return onRepeatExecute((DownloadObject)obj);
    }
    
    public boolean onRepeatExecute(DownloadObject downloadObject) {
        Logger.log(TAG, downloadObject.getFullName()
                + ">>>onRepeatExecute");
        Logger.log(TAG, downloadObject.getFullName()
                + ">>isSuccess = " + isCompleted + ">>isError = "
                + isError);
        
        
        // A size of 0 is ignored, so an unknown size never overwrites the stored one.
        final long newsize = innerTask.GetFileSize();
        if (newsize != 0 && newsize != downloadObject.fileSize) {
            downloadObject.fileSize = newsize;
        }

        long curSize = innerTask.GetDownloadSize();

        // A downloaded size above the file size leaves the stored complete size as it was, and so
        // does 0 or less. For example, with fileSize 1000, curSize 1200 changes nothing and
        // curSize 600 stores 600.
        if (curSize > downloadObject.fileSize) {
            downloadObject.setCompleteSize(downloadObject.getCompleteSize());
        } else if (curSize > 0) {
            downloadObject.setCompleteSize(curSize);
        }

        // The cast applies to the GetSpeed result before the multiplication, e.g. 250 becomes
        // 256000.
        downloadObject.speed = (long) innerTask.GetSpeed(1) * 1024;

        Logger.log(TAG, downloadObject.getFullName()
                + ">>>HCDNDownloader\u4e0b\u8f7d\u4e2d\uff0c\u5df2\u4e0b\u8f7d\u5927\u5c0f:" + curSize + "\u603b\u5927\u5c0f:"
                + newsize + "," + DownloadUtil.getPercent(curSize, newsize)
                + "%");

        // Set once when the partial file becomes playable; it is never reset here.
        if (!downloadObject.isDownloadPlay
                && DownloadUtil.isDownloadPlayable(downloadObject)) {
            downloadObject.isDownloadPlay = true;
        }

        if (lastDsLevel != DownloadConfig.dsLevel) {
            Logger.log(TAG, "lastVipStatus\u53d8\u5316\u4e86 = " + lastDsLevel + ">>"
                    + DownloadConfig.dsLevel);
            // updateDsLevel rereads the member type into the shared value before the snapshot is
            // taken, so the snapshot holds the freshly read level.
            updateDsLevel();
            lastDsLevel = DownloadConfig.dsLevel;
        } else {
            Logger.log(TAG, "lastVipStatus\u4e0d\u53d8 = " + lastDsLevel + ">>speed = "
                    + downloadObject.speed);
        }

        updatePlayingState();
        taskOwner.updateProgress(-1);

        // the finished file is checked on every round
        if (qsvFile.exists()) {
            Logger.log(TAG, downloadObject.getFullName() + "QSV\u6587\u4ef6\u5b58\u5728");
            isCompleted = true;
        }

        // An error takes precedence over completion, even when the finished file exists. The error
        // path reports statistics, calls endError and uploads the native log.
        if (isError) {
            Logger.log(TAG, "HCDNDownloader\u4e0b\u8f7d\u5931\u8d25\uff0c"
                    + downloadObject.getFullName() + ",errorCode:" + errorCode);

            errorRecorder.report(downloadObject, listener);
            taskOwner.endError(errorCode, true);
            
            String errinfo = innerTask.GetParam("log");
            Logger.log(TAG,"errinfo = "+errinfo);
            uploadLog(errinfo, errorCode);
        } else if (isCompleted) {
            Logger.log(TAG, "HCDNDownloader\u4e0b\u8f7d\u5b8c\u6210\uff0c"
                    + downloadObject.getFullName());
            taskOwner.endSuccess();
        }

        // True once the download has failed or finished.
        return isError || isCompleted;
    }

    @Override
    public void onPostExecute(Object obj) {
        onPostExecute((DownloadObject)obj);
    }
    
    public void onPostExecute(DownloadObject downloadObject) {
        Logger.log(TAG, "onPostExecute");
        // Success was already signalled in onRepeatExecute; this path only reports statistics and
        // frees the native task.
        errorRecorder.report(downloadObject, listener);
        stopTask();
    }

    @Override
    public Object getTaskObject() {
        return getDownloadObject();
    }

    @Override
    public void onCancelled(Object obj) {
        onCancelled((DownloadObject)obj);
    }
    
    public void onCancelled(DownloadObject downloadObject) {
        Logger.log(TAG, downloadObject.getFullName() + ">>>onCancelled");
        errorRecorder.report(downloadObject, listener);
        stopTask();
    }

    private void uploadLog(String info, String errorCode) {
        // Each upload runs on its own new thread, so the caller is not blocked.
        new Thread(new LogUploadRunnable(this, errorCode, info)).start();
    }

    private void updateUserLevel() {
        // No null check is needed here, because the only caller, onPreExecute, has already checked
        // innerTask.
        if (DownloadUtil.isDownloadEnabled(true)) {
            innerTask.SetParam("user_level", "1");
            Logger.log(TAG, "user_level = 1");
        } else {
            innerTask.SetParam("user_level", "0");
            Logger.log(TAG, "user_level = 0");
        }

    }

    private void updateAcp() {
        if (innerTask != null) {
            // When acp is disabled "0" is sent without a log line; otherwise "1" is sent.
            if (!DownloadConfig.acpEnabled) {
                innerTask.SetParam("acp", "0");
                return;
            }
            Logger.log(TAG, "acp==1");
            innerTask.SetParam("acp", "1");
        }
    }

    private void stopTask() {
        // The null check makes repeated calls harmless, since onPreExecuteError, onPostExecute and
        // onCancelled each call this; the order is Stop, then DestroryTask, then clearing the
        // field.
        if (innerTask != null) {
            innerTask.Stop(0);
            creator.DestroryTask(innerTask);
            innerTask = null;
        }
    }

    private void updatePlayingState() {
        if (innerTask != null) {
            // isplaying is sent only when the shared flag differs from the value last sent.
            if (wasPlaying != DownloadConfig.isPlaying) {
                wasPlaying = DownloadConfig.isPlaying;
                if (DownloadConfig.isPlaying) {
                    innerTask.SetParam("isplaying", "1");
                    Logger.log(TAG, "isplaying==1");
                } else {
                    innerTask.SetParam("isplaying", "0");
                    Logger.log(TAG, "isplaying==0");
                }
            } else {
                Logger.log(TAG, "DownloadCommon.isPlaying = "
                        + DownloadConfig.isPlaying);
            }
        }
    }

    private void updateDsLevel() {
        // The shared DownloadConfig.dsLevel is updated even when no native task exists.
        DownloadConfig.dsLevel = DownloadHelper.getMemberType();
        if (innerTask != null) {
            Logger.log(TAG, "ds_level = " + DownloadConfig.dsLevel);
            innerTask.SetParam("ds_level", String
                    .valueOf(DownloadConfig.dsLevel));
        }
    }

}
