/*
 * Runnable that calls the picker's uploadImage; the thread that runs it is chosen by its caller.
 */
package org.velreren.android.video.ugc.photo;

/**
 * 在后台线程上传裁剪好的封面
 */
class UploadRunnable implements Runnable {
    private final PhotoPicker picker;

    UploadRunnable(PhotoPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.uploadImage();
    }
}
