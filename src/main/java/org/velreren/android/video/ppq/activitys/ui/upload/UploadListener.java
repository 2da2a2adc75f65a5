package org.velreren.android.video.ppq.activitys.ui.upload;

import android.view.View;

import com.android.iqiyi.sdk.common.toolbox.SerializeUtils;
import com.iqiyi.video.upload.ppq.service.UploadServiceUtils;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * Button of an upload row (its tag is the task): pauses a running upload, and resumes a paused or
 * failed one.
 */
class UploadListener implements View.OnClickListener {
    private final CloudVideosUI page;

    UploadListener(CloudVideosUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof UploadTask)) {
            return;
        }
        UploadTask task = (UploadTask) v.getTag();
        String itemRef = SerializeUtils.getSeriString(task);
        if (!task.isUploadFailed() && task.getStatus() <= UploadTask.STATUS_UPLOADING) {
            UploadServiceUtils.pauseTask(itemRef);
        } else {
            UploadServiceUtils.retryTask(itemRef);
        }
    }
}
