/*
 * Progress dialog for cover uploads; it keeps the picker reference but adds no behavior of its
 * own.
 */
package org.velreren.android.video.ugc.photo;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 上传封面时的进度框
 */
class LoadingDialog2 extends ProgressDialog {
    private final PhotoPicker picker;

    LoadingDialog2(PhotoPicker picker, Context context) {
        super(context);
        this.picker = picker;
    }
}
