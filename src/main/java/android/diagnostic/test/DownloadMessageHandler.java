/*
 * Handles messages on the thread that owns its Looper and reacts to two codes. Code 1 takes
 * msg.obj as a DownloadObject, submits it to the DownloadManager as an async add-download message
 * and toasts success, while code -1 only toasts failure. Other codes are ignored, and under code 1
 * an obj that is not a DownloadObject fails the cast.
 */
package android.diagnostic.test;

import android.os.Handler;
import android.os.Message;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.utils.UITools;

class DownloadMessageHandler extends Handler {
    
    final DownloadDebugActivity activity;

    DownloadMessageHandler(DownloadDebugActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DownloadObject taskObj = (DownloadObject) msg.obj;
                DownloadManager.getInstance(activity).sendMessage(DownloadMessageBuilder.buildAddVideoDownloadAsyncMessage(taskObj));
                UITools.showToast(activity.activityContext, "添加任务成功");
                break;
            case -1:
                UITools.showToast(activity.activityContext, "添加任务失败");
                break;
        }
    }
}
