/*
 * Dispatches main-screen messages on the given looper by what. Each case checks the type of
 * msg.obj first, so a message whose object is missing or of the wrong type does nothing. A Game
 * goes to the app-store transfer, a PushMessage becomes a tip, and a DownloadObject is queued as
 * an asynchronous add-download message. This handler is passed as the target to
 * DownloadHelper.requestPushInfo.
 */
package org.velreren.android.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.util.DownloadHelper;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.video.ui.phone.PhoneIndexUINew;
import org.velreren.basecore.utils.StringUtils;

/**
 * 主界面消息：10/12 推送游戏，11 推送提示到时关闭，13 推送消息提示（27 离线下载推送先取其剧集），
 * 1 云推剧集取到后加入下载
 */
class MainMessageHandler extends Handler {

    private final MainActivity activity;

    MainMessageHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // What 10 and 12 share one path; the "push_yun" tag and the value 5 are passed to
            // appstoreTransfer as they are.
            case 10:
            case 12:
                if (msg.obj instanceof Game) {
                    PPSGameLibrary.appstoreTransfer(activity, "push_yun", (Game) msg.obj, 5);
                }
                break;
            case 11:
                // Only the phone index page shows the push tip, so the dismissal does nothing
                // while another page is current.
                if (activity.getCurrentUIPage() instanceof PhoneIndexUINew) {
                    ((PhoneIndexUINew) activity.getCurrentUIPage()).dismissPushTip();
                }
                break;
            case 13:
                if (msg.obj instanceof PushMessage) {
                    PushMessage push = (PushMessage) msg.obj;
                    // A push with type or pageType 27 requests its episode info only when both
                    // albumId and tvId are non-empty. The tip is shown either way.
                    if ((push.type == 27 || push.pageType == 27)
                            && !StringUtils.isEmpty(push.albumId) && !StringUtils.isEmpty(push.tvId)) {
                        DownloadHelper.requestPushInfo(this, activity, push.albumId, push.tvId);
                    }
                    activity.showPushMessageTips(push);
                }
                break;
            case 1:
                if (msg.obj instanceof DownloadObject) {
                    // The download is not started here: it is handed to the download manager as an
                    // asynchronous add message.
                    DownloadManager.getInstance(activity).sendMessage(
                            DownloadMessageBuilder.buildAddVideoDownloadAsyncMessage((DownloadObject) msg.obj));
                }
                break;
            default:
                break;
        }
    }
}
