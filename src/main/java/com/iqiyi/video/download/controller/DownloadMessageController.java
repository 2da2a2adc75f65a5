package com.iqiyi.video.download.controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.iqiyi.video.download.ipc.DownloadIpcClient;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * 下载进程一侧：把主进程发来的视频消息交给视频下载控制器
 * （1：按卡片条目批量添加；8：添加一个下载对象），请求则答复下载列表或任务状态（73）
 */
public class DownloadMessageController {
    private static final String TAG = "DownloadMessageController";
    private static final int LOGIC_VIDEO = 1073741824;

    private static DownloadMessageController instance;
    private final Context context;

    private DownloadMessageController(Context context) {
        this.context = context;
    }

    public static synchronized DownloadMessageController getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadMessageController(context);
        }
        return instance;
    }

    public void deliverMessage(DownloadMessage msg) {
        VideoDownloadController video = DownloadIpcClient.getInstance().getVideoHandler();
        if (msg == null || video == null || msg.getLogicType() != LOGIC_VIDEO) {
            Logger.log(TAG, "deliverMessage dropped: " + msg);
            return;
        }
        switch (msg.getActionType()) {
            case 1:
                video.addDownloadTasksAsync(msg.blockList, msg.extractType, null);
                break;
            case 8:
                if (msg.videoObject != null) {
                    video.addSingleDownloadTask(msg.videoObject);
                }
                break;
            default:
                Logger.log(TAG, "deliverMessage not handled: " + msg);
                break;
        }
    }

    public DownloadMessage requestMessage(DownloadMessage msg) {
        VideoDownloadController video = DownloadIpcClient.getInstance().getVideoHandler();
        if (msg == null || video == null) {
            return null;
        }
        DownloadMessage reply = new DownloadMessage();
        if (msg.getLogicType() == LOGIC_VIDEO && msg.getActionType() == 73) {
            reply.intValue = video.getTaskStatus(msg.strValue1, msg.strValue2);
            return reply;
        }
        List<DownloadObject> all = new ArrayList<DownloadObject>(video.getAllDownloadList());
        reply.videoList = all;
        reply.intValue = all.size();
        return reply;
    }
}
