/*
 * Builds a full-width popup from the photo layout and exposes its three buttons as public fields.
 * Callers attach the take and pick handlers after construction, while cancel is wired here to
 * dismiss.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import org.velreren.android.video.R;

/**
 * 修改头像的选择框：拍照或从相册选择（两个按钮的点击由调用方设置），取消则关闭
 */
public class PopWindow extends PopupWindow {

    public Button takePhotoButton;
    public Button pickPhotoButton;
    public Button cancelButton;

    public PopWindow(Activity activity) {
        // The layout is inflated without a parent, so the popup's size comes from the width and
        // height given here; the final true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.video_ui_photo_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        takePhotoButton = (Button) root.findViewById(R.id.id_00c4);
        pickPhotoButton = (Button) root.findViewById(R.id.id_00c5);
        cancelButton = (Button) root.findViewById(R.id.video_ui_photo_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setOutsideTouchable(true);
        // A non-null background lets the outside-touch setting close the popup when the user taps
        // outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
