package org.velreren.android.commonphonepad.pushmessage.handler;

import android.graphics.Bitmap;
import android.os.Message;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.thread.ImageDownloadTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * Downloads the picture of a push message, then hands the message to the main thread to be shown.
 * Without a picture, or when the download fails, it is shown with the plain style.
 */
class PushMessageTask implements Runnable {
    private final PushMessageHandler handler;
    private final PushMessage pushMessage;

    PushMessageTask(PushMessageHandler handler, PushMessage pushMessage) {
        this.handler = handler;
        this.pushMessage = pushMessage;
    }

    @Override
    public void run() {
        String url = pushMessage.type == 25 ? pushMessage.detail.picUrl : pushMessage.picUrl;
        pushMessage.msg.bitmap = StringUtils.isEmpty(url) ? null : download(url);
        Message message = handler.uiHandler.obtainMessage(100000, pushMessage);
        handler.uiHandler.sendMessage(message);
    }

    private Bitmap download(String url) {
        try {
            return ImageDownloadTask.download(url);
        } catch (Exception e) {
            Logger.log("push_msg_log", "PushMsgHandler", "picture failed: " + url);
            return null;
        }
    }
}
