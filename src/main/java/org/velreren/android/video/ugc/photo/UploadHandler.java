/*
 * Receives the cover upload result on the given looper. It always closes the progress dialog
 * first. Then, if the picker still has an activity, it toasts success when what equals
 * UploadTask.MSG_SUCCESS and failure for any other value.
 */
package org.velreren.android.video.ugc.photo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.velreren.android.video.ugc.UploadTask;

/**
 * 封面上传结果：关掉进度框并提示
 */
class UploadHandler extends Handler {
    private final PhotoPicker picker;

    UploadHandler(PhotoPicker picker, Looper looper) {
        super(looper);
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        picker.dismissProgressDialog();
        if (picker.activity == null) {
            return;
        }
        Toast.makeText(picker.activity, msg.what == UploadTask.MSG_SUCCESS ? "封面已更换" : "封面上传失败，请稍后重试",
                Toast.LENGTH_SHORT).show();
    }
}
