package org.velreren.android.video.ppq.activitys.ui.upload;

import android.content.Intent;

import org.velreren.android.video.ppq.activitys.AlbumActivity;

/**
 * Camera allowed: opens the album to pick or record the videos to upload (request 4214).
 */
class CameraPermissionCallback implements Runnable {
    private final CloudVideosUI page;

    CameraPermissionCallback(CloudVideosUI page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.getActivity() == null) {
            return;
        }
        page.getActivity().startActivityForResult(new Intent(page.getActivity(), AlbumActivity.class), 4214);
    }
}
