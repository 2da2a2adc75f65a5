/*
 * Wraps one DownloadObject in lifecycle callbacks (onStart, onPause, onAbort, onEndSuccess,
 * onEndError) that build a native HCDNDownloaderTask, attach it to an HcdnDownloaderRunnable and
 * submit that runnable to DownloadExecutor.executor. hcdnRunnable acts as the running marker:
 * onStart refuses to start while it is set, and each pause, abort and end path clears it so a
 * later onStart creates a fresh native task. Pause and abort also cancel the stored Future and
 * send an IPC message. State changes go to the DownloadStateManager singleton.
 */
package com.iqiyi.video.download.f4vcrc;

import android.content.Context;

import com.iqiyi.player.nativemediaplayer.loader.IDownloadCreator;
import com.iqiyi.video.download.config.CollectLogFlags;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.helper.DownloadDirHelper;
import com.iqiyi.video.download.task.base.AbstractDownloadTask2;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.state.DownloadState;
import com.iqiyi.video.download.state.DownloadStateManager;
import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.util.DownloadUtil;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;

import java.io.File;
import java.util.concurrent.Future;

import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.utils.Constants.OPERATOR;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class HcdnDownloadTask extends AbstractDownloadTask2<DownloadObject> {

    private static final String TAG = "HCDNDownloadTask";

    /**
     * Volatile so that writes made in one lifecycle callback are visible to other threads that
     * later read these fields.
     */
    public volatile HCDNDownloaderTask hcdnTask;
    public volatile HcdnDownloaderRunnable hcdnRunnable;
    public volatile Future future;
    public HCDNDownloaderCreator hcdnCreator;
    public IDownloadCreator downloadCreator;
    /**
     * Used by createTask, the network check in onStart, the runnable and ErrorCodeWriter.
     */
    Context context;
    public DownloadListener dataListener;

    public HcdnDownloadTask(Context context, DownloadObject object, int status,
                            HCDNDownloaderCreator creator, IDownloadCreator downloadCreator, DownloadListener listener) {
        // The status goes to the base class; the shorter constructor takes it from
        // object.getStatus().
        super(object, status);
        this.context = context;
        this.hcdnCreator = creator;
        this.dataListener = listener;
        this.downloadCreator = downloadCreator;
    }

    public HcdnDownloadTask(Context context, DownloadObject object,
                            HCDNDownloaderCreator creator, IDownloadCreator downloadCreator, DownloadListener listener) {
        this(context, object, object.getStatus(), creator, downloadCreator, listener);
    }

    /**
     * Creates the native HCDN task for the given download object.
     */
    protected static HCDNDownloaderTask createTask(Context context,
            DownloadObject object, HCDNDownloaderCreator hcdnCreator) {
        // Returns null when no creator is given or when CreateTask itself returns null; onStart
        // still hands that null to the runnable, whose onPreExecute then fails with code 8004.
        HCDNDownloaderTask task = null;
        if (null == hcdnCreator) {
            Logger.log(TAG, "\u521b\u5efa\u65f6\u4f20\u5165\u7684HCDNDownloaderCreator\u4e3anull");
            return task;
        }

        Logger.log(TAG, "createTask>>>fileName = " + object.fileName);
        File file = new File(object.downloadFileDir, object.fileName);
        String albumId = object.albumId;
        String tvId = object.tvId;
        String vid = object.vid;
        String filePath = file.getAbsolutePath();
        String user_uuid = DownloadDirHelper.getUserUuid(context);
        String passport_id = null;
        String passport_cookie = null;
        // Index 0 is used as the cookie and index 1 as the id; both stay null when no info is
        // returned.
        String[] pspUserInfo = DownloadUtil.getPspUserInfo();
        if (null != pspUserInfo) {
            passport_cookie = pspUserInfo[0];
            passport_id = pspUserInfo[1];
        }
        String qyid = null;
        // qyid is tvId plus one of two fixed suffixes picked by a DeliverHelper check on the
        // context, e.g. tvId "100" gives "100_33" or "100_2033".
        if (DeliverHelper.isQiyi(context)) {
            qyid = tvId + "_" + "33";
        } else {
            qyid = tvId + "_" + "2033";
        }
        boolean isVip = object.isVip();

        Logger.log(TAG, "\nalbumid = " + albumId + "\ntvid= " + tvId + "\nvid = "
                + vid + "\nfile_path = " + file.getAbsolutePath()
                + "\nuser_uuid = " + user_uuid + "\nqypid = " + qyid
                + "\nisVip=" + isVip +  "\npassport_id = " + passport_id
                + "\npassort_cookie = " + (passport_cookie == null ? null : "***"));
        task = hcdnCreator.CreateTask(albumId, tvId, vid, filePath, user_uuid, passport_id, passport_cookie,
                qyid, isVip);
        if (task == null) {
            Logger.log(TAG, "task\u4e3a\u7a7a\uff01\uff01");
            return task;
        }
        Logger.log(TAG, "taskid= " + task.jtaskptr + "\nhashcode ="
                + task.hashCode());

        return task;

    }

    /**
     * Sets the network mode of the task: 1 for wifi, 2 for a mobile network.
     */
    public void setNetMode(int netfs_type) {
        // Mode 2 sets a parameter only for one operator reported by Utility.getOperator(); any
        // other mode value, and any call while hcdnTask is null, leaves the task untouched.
        switch (netfs_type) {
        case 1:
            if (hcdnTask != null) {
                hcdnTask.SetParam("net_mode", "p2p");
                Logger.log(TAG, "setNetModel->Wifi->open_p2p for wifi");
            }
            break;
        case 2:
            if (Utility.getOperator() == OPERATOR.China_Telecom) {
                if (hcdnTask != null) {
                    hcdnTask.SetParam("net_mode", "qpdis-spe=0001");
                    Logger.log(TAG, "setNetModel->Mobile->close_p2p for qpdis-spe=0001!");
                }
            }
            break;
        }
    }

    @Override
    protected boolean onEndError(final String errorCode, boolean isNeverHandleSuccess) {
        Logger.log(TAG, "onEndError>>" + getDownloadObject().getFullName());
        DownloadStateManager.getInstance().setState(DownloadState.ERROR);
        // Must be stored before ErrorCodeWriter is submitted, because the writer reads errorCode
        // from the download object.
        getDownloadObject().errorCode = errorCode;
        DownloadExecutor.executor.submit(new ErrorCodeWriter(this));
        // Clearing the runnable lets the next onStart create a new one.
        hcdnRunnable = null;
        return true;
    }

    @Override
    protected boolean onStart() {
        Logger.log(TAG, getDownloadObject().getFullName() + "onStart>>HCDN version = " + CollectLogFlags.hcdnVersion);
        // A runnable that is still set means the task is already running, so a second start
        // returns false instead of creating another native task.
        if (hcdnRunnable != null) {
            return false;
        }
        hcdnTask = null;
        // May be null; the failure is reported later by the runnable rather than here.
        hcdnTask = createTask(context, getDownloadObject(), hcdnCreator);

        // The net mode is set before the runnable calls Start; with the network OFF no net_mode
        // parameter is set.
        NetworkStatus state = NetWorkTypeUtils.getNetworkStatus(context);
        if (state == NetworkStatus.WIFI) {
            setNetMode(1);
        } else if (state !=  NetworkStatus.OFF) {
            setNetMode(2);
        }

        hcdnRunnable = new HcdnDownloaderRunnable(context, this, dataListener, hcdnCreator);
        // Registers the runnable as callback for the native task before it is submitted, so
        // OnError and OnComplete reach it.
        hcdnRunnable.setInnerTask(hcdnTask);
        future = DownloadExecutor.executor.submit(hcdnRunnable);
        DownloadStateManager.getInstance().setCurrentObject(this.getDownloadObject());
        DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildVideoObjectMessageB(this.getDownloadObject()));
        return true;
    }

    @Override
    protected boolean onPause() {
        Logger.log(TAG, getDownloadObject().getFullName() + "onPause>>");
        // With no runnable there is nothing to pause, and this counts as success; onAbort returns
        // false in the same case.
        if (hcdnRunnable == null) {
            Logger.log(TAG, "onPause>>>mRunnable =null ");
            return true;
        }

        DownloadStateManager.getInstance().setState(DownloadState.PAUSE);
        try {
            // Pause and abort send the same message code.
            final DownloadMessage message = new DownloadMessage(1073741892);
            DownloadIpcClient.getInstance().sendMessage(message);
            // Any exception thrown here makes onPause return false.
            hcdnRunnable.cancel();
            hcdnRunnable = null;
            if (future != null) {
                future.cancel(true);
                future = null;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onAbort() {
        Logger.log(TAG, getDownloadObject().getFullName() + "onAbort>>");
        if (hcdnRunnable == null) {
            return false;
        }
        final DownloadMessage message = new DownloadMessage(1073741892);
        DownloadIpcClient.getInstance().sendMessage(message);
        // stop() on the runnable only logs and calls cancel().
        hcdnRunnable.stop();
        hcdnRunnable = null;
        DownloadStateManager.getInstance().setState(DownloadState.ABORT);
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        return true;
    }

    @Override
    protected boolean onEndSuccess() {
        Logger.log(TAG, getDownloadObject().getFullName() + "onEndSuccess>>");
        // Only the state is updated and the runnable cleared; the native task is stopped by the
        // runnable itself.
        DownloadStateManager.getInstance().setState(DownloadState.SUCCESS);
        hcdnRunnable = null;
        return true;
    }
}
