/*
 * Builds a focusable, full-width popup from the sex layout and exposes its male, female and cancel
 * views as public fields. No listener is set here, so all click handling, cancel included, is left
 * to the caller. A transparent background with outside touch enabled lets a tap outside close the
 * popup.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import org.velreren.android.video.R;

/**
 * 选择性别的弹框：男、女和取消（点击由调用方设置）
 */
public class SexPopupMenu extends PopupWindow {

    public RadioButton maleButton;
    public RadioButton femaleButton;
    public View cancelButton;

    public SexPopupMenu(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.video_ui_sex_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        maleButton = (RadioButton) root.findViewById(R.id.id_0cf5);
        femaleButton = (RadioButton) root.findViewById(R.id.id_0cf6);
        cancelButton = root.findViewById(R.id.id_0810);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
