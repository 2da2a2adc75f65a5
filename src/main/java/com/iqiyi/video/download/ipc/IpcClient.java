/*
 * Lets the UI install a Callback for download-service results. getCallback returns the installed
 * one or, when none is set, a built-in default that logs the count and shows a short toast for a
 * non-empty list.
 */
package com.iqiyi.video.download.ipc;

import android.widget.Toast;

import java.util.List;

import org.teldetix.video.resource.ResourceUtils;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;

/**
 * 主进程一侧：下载服务报告的结果交给界面设置的回调；没有设置时提示“已添加到下载列表”
 */
public class IpcClient {
    /** 下载服务的结果 */
    public interface Callback {
        void onAddVideoSuccess(List<DownloadObject> videos);
    }

    private static IpcClient instance;

    private final Callback defaultCallback = new Callback() {
        @Override
        public void onAddVideoSuccess(List<DownloadObject> videos) {
            Logger.log("IpcClient", "add video success: " + (videos == null ? 0 : videos.size()));
            // The toast needs the global context and at least one video; a null or empty list only
            // logs.
            if (QYVideoLib.s_globalContext != null && videos != null && !videos.isEmpty()) {
                int id = ResourceUtils.getStringId("phone_download_addtask_sucess");
                // A string id of 0 or less is treated as missing, and no toast is shown.
                if (id > 0) {
                    Toast.makeText(QYVideoLib.s_globalContext, id, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * volatile so a callback set on one thread is seen by getCallback on another; null means the
     * default is used.
     */
    private volatile Callback callback;

    public static synchronized IpcClient getInstance() {
        if (instance == null) {
            instance = new IpcClient();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        // Copied to a local so the null test and the return see the same value.
        Callback c = callback;
        return c != null ? c : defaultCallback;
    }
}
