/*
 * Hands download messages and requests on to the video controller that DownloadIpcClient holds,
 * and does nothing while that client has none. deliverMessage is one-way. A switch maps each
 * action code to a controller call, a static flag in DownloadConfig or CollectLogFlags, or an
 * auto-download setting. Deletion and pause-all then send a follow-up message back through the
 * same client. requestMessage builds a fresh reply each time. Any request it does not recognise,
 * including one of another logic type, gets the full download list. The single instance keeps the
 * Context of the first getInstance call.
 */
package com.iqiyi.video.download.controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.iqiyi.video.download.autodownload.AutoDownloadConfig;
import com.iqiyi.video.download.autodownload.AutoDownloadController;
import com.iqiyi.video.download.config.CollectLogFlags;
import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.ipc.DownloadIpcClient;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.corejar.model.autodownload.AutoEntity;
import org.velreren.android.corejar.model.autodownload.ParamBean;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * 下载进程一侧：把主进程发来的视频消息交给视频下载控制器
 * （1：按卡片条目批量添加；8：添加一个下载对象；12：开始或暂停一个任务；36：全部开始；49：追剧添加；72：追剧开关；
 * 56：下载页是否打开；86：版权标记；90：日志收集；88：从播放器进入下载页；13：标记已看；15：切换存储后的路径；
 * 9：删除；10：全部暂停），请求则答复专辑的追剧开关（73）、
 * 已完成列表（11）、标记已看（13）或下载列表
 */
public class DownloadMessageController {
    private static final String TAG = "DownloadMessageController";
    /**
     * Both methods match this logic type, and outgoing notices add an action code to it, as in
     * LOGIC_VIDEO + 32.
     */
    private static final int LOGIC_VIDEO = 1073741824;

    private static DownloadMessageController instance;
    private final Context context;

    private DownloadMessageController(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance lazily under the class lock; later calls return it and ignore their
     * context argument.
     */
    public static synchronized DownloadMessageController getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadMessageController(context);
        }
        return instance;
    }

    /**
     * A message is dropped with a log line when it is null, when no video controller exists yet,
     * or when its logic type is not LOGIC_VIDEO; an unknown action code is only logged.
     */
    public void deliverMessage(DownloadMessage msg) {
        VideoDownloadController video = DownloadIpcClient.getInstance().getVideoHandler();
        if (msg == null || video == null || msg.getLogicType() != LOGIC_VIDEO) {
            Logger.log(TAG, "deliverMessage dropped: " + msg);
            return;
        }
        switch (msg.getActionType()) {
            case 1:
                // With a null callback the batch still runs, but no one here receives its result.
                video.addDownloadTasksAsync(msg.blockList, msg.extractType, null);
                break;
            case 8:
                if (msg.videoObject != null) {
                    video.addSingleDownloadTask(msg.videoObject);
                }
                break;
            case 12:
                toggleTask(video, msg.videoObject);
                break;
            case 36:
                // Every task in this list whose status is not DOWNLOADING is set to WAITING,
                // whatever its status was.
                for (DownloadObject object : video.getUnFinishedDownloadList()) {
                    if (object.status != DownloadStatus.DOWNLOADING) {
                        video.setTaskStatus(object, DownloadStatus.WAITING.ordinal());
                    }
                }
                break;
            case 49:
                ParamBean bean = msg.paramBean;
                if (bean != null) {
                    video.addSimpleDownloadTask(bean.source, bean.tvId, bean.videoName, bean.channelId,
                            bean.order, bean.clm, bean.block, bean.downloadType);
                }
                break;
            case 72:
                // 追剧开关（专辑id，栏目名），开了之后按时请求新剧集
                AutoDownloadController.getInstance().setSwitchStatus(msg.strValue1, msg.intValue == 1, msg.strValue2);
                // The next auto-download request is rescheduled whether the switch was just turned
                // on or off.
                AutoDownloadController.getInstance().setNextRequestAlarm(true);
                break;
            case 56:
                // For this flag and the next one, only intValue 1 means true; 0 or any other value
                // clears the flag.
                DownloadConfig.downloadPageOpen = msg.intValue == 1;
                break;
            case 86:
                DownloadConfig.qiyiCom = msg.intValue == 1;
                break;
            case 90:
                // Unlike the flags above, the log state takes the raw intValue rather than a
                // boolean.
                CollectLogFlags.collectLogState = msg.intValue;
                break;
            case 88:
                // 从播放器（竖屏）进入下载页
                video.onPortraitToDownloadUI();
                break;
            case 13:
                // 已看过，不再标新（同请求 13）
                if (msg.strValue1 != null) {
                    video.onVideoPlayed(msg.strValue1);
                }
                break;
            case 15:
                // 切换存储后的新下载路径，取不到主进程时按它拼下载目录
                AutoDownloadConfig.getInstance().setSdPath(msg.strValue1);
                break;
            case 9:
                // 删除：删完后通知下载页（32）
                video.deleteDownloadTasks(msg.videoList);
                // The notice goes out only after deleteDownloadTasks has returned.
                DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(LOGIC_VIDEO + 32));
                break;
            case 10:
                // 全部暂停：之后下载页整表刷新（30）
                for (DownloadObject object : video.getUnFinishedDownloadList()) {
                    // Only running statuses are paused; tasks in any other status keep it.
                    if (object.status == DownloadStatus.DOWNLOADING || object.status == DownloadStatus.WAITING
                            || object.status == DownloadStatus.STARTING) {
                        video.setTaskStatus(object, DownloadStatus.PAUSING.ordinal());
                    }
                }
                // The refresh notice is sent even when no task needed pausing.
                DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(LOGIC_VIDEO + 30));
                break;
            default:
                Logger.log(TAG, "deliverMessage not handled: " + msg);
                break;
        }
    }

    /** 下载中或等待中的任务暂停，其他任务开始 */
    private void toggleTask(VideoDownloadController video, DownloadObject object) {
        if (object == null) {
            return;
        }
        DownloadObject task = video.getDownloadObjectById(object.getId());
        if (task == null) {
            return;
        }
        if (task.status == DownloadStatus.DOWNLOADING || task.status == DownloadStatus.WAITING
                || task.status == DownloadStatus.STARTING) {
            video.setTaskStatus(task, DownloadStatus.PAUSING.ordinal());
        } else if (task.status != DownloadStatus.FINISHED) {
            video.setTaskStatus(task, DownloadStatus.WAITING.ordinal());
        }
    }

    /**
     * Answers synchronously. It returns null only when msg is null or no video controller exists;
     * otherwise it returns a reply whose filled fields depend on the action code.
     */
    public DownloadMessage requestMessage(DownloadMessage msg) {
        VideoDownloadController video = DownloadIpcClient.getInstance().getVideoHandler();
        if (msg == null || video == null) {
            return null;
        }
        DownloadMessage reply = new DownloadMessage();
        if (msg.getLogicType() == LOGIC_VIDEO && msg.getActionType() == 73) {
            // 专辑的追剧开关
            AutoEntity entity = AutoDownloadController.getInstance().getEntity(msg.strValue1);
            // When the album has no entity, switchInfo stays null in the reply, so callers must
            // check it.
            if (entity != null) {
                reply.switchInfo = new DownloadMessage.SwitchInfo();
                reply.switchInfo.albumId = entity.aid;
                reply.switchInfo.isOpen = entity.switchStatus;
            }
            return reply;
        }
        if (msg.getLogicType() == LOGIC_VIDEO && msg.getActionType() == 11) {
            // 已完成的下载
            reply.downloadList = new ArrayList<DownloadObject>(video.getFinishedDownloadList());
            return reply;
        }
        // Same effect as the delivered message 13, but the caller gets its empty reply only after
        // onVideoPlayed has returned.
        if (msg.getLogicType() == LOGIC_VIDEO && msg.getActionType() == 13) {
            // 已看过，不再标新
            if (msg.strValue1 != null) {
                video.onVideoPlayed(msg.strValue1);
            }
            return reply;
        }
        // Fallback for every other request: the whole list plus its size in intValue, e.g. 5 tasks
        // give intValue 5.
        List<DownloadObject> all = new ArrayList<DownloadObject>(video.getAllDownloadList());
        reply.videoList = all;
        reply.intValue = all.size();
        return reply;
    }
}
