/*
 * Popup bar at the bottom of a parent window that offers to install a local apk file. show builds
 * a new bar on each call, with a message that takes the spare width and a close label. Tapping the
 * message starts the package installer on the file and then dismisses the bar; tapping close only
 * dismisses it.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import org.velreren.android.video.R;

/**
 * PAD 播放器推广弹框：点击安装已下载好的 PAD 版安装包，点击关闭则消失
 */
public class PadPromotePopup {

    private final Activity activity;
    private final String apkPath;
    private PopupWindow popupWindow;

    public PadPromotePopup(Activity activity, String apkPath) {
        this.activity = activity;
        this.apkPath = apkPath;
    }

    public void show(View parent, int x, int y) {
        // Nothing is shown when the activity is missing or finishing or when the parent has no
        // window token, since the popup needs a live window.
        if (activity == null || activity.isFinishing() || parent == null || parent.getWindowToken() == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setText(R.string.video_ui_pad_promote);
        text.setTextColor(Color.BLACK);
        text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                install();
                dismiss();
            }
        });
        TextView close = new TextView(activity);
        close.setText(R.string.video_ui_close);
        close.setTextColor(Color.BLACK);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Weight 1 makes the message take whatever width the close label leaves.
        layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(close);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // x and y are offsets from the bottom-centre position given by the gravity.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, x, y);
    }

    private void install() {
        File apk = new File(apkPath);
        // A missing file does nothing here; the click handler still dismisses the popup
        // afterwards.
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type directs this view intent to an app that installs packages.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // 没有可处理安装的应用
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Does nothing if the popup was never built or is already closed.
     */
    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
