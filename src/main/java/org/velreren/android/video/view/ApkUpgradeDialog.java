/*
 * Dialog that builds itself from a layout supplied by the caller, which must contain the icon,
 * message, positive and close views with the ids looked up here. The constructor wires both
 * buttons once. The setters therefore only fill in content and can be called in any order before
 * the dialog is shown.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;

/**
 * Upgrade prompt: an icon (the cached server icon when there is one, else the default), a message
 * and an update button. The update button calls the listener, then the dialog closes; the close
 * button only closes it.
 */
public class ApkUpgradeDialog extends Dialog {
    private final View.OnClickListener listener;
    private final ImageView iconView;
    private final TextView messageView;
    private final Button positiveButton;

    public ApkUpgradeDialog(Activity activity, int theme, int layoutId, View.OnClickListener listener) {
        super(activity, theme);
        this.listener = listener;
        setContentView(layoutId);
        iconView = (ImageView) findViewById(R.id.apk_upgrade_icon);
        messageView = (TextView) findViewById(R.id.apk_upgrade_message);
        // positiveButton is used immediately below, so the layout must contain
        // apk_upgrade_positive.
        positiveButton = (Button) findViewById(R.id.apk_upgrade_positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if (ApkUpgradeDialog.this.listener != null) {
                    ApkUpgradeDialog.this.listener.onClick(v);
                }
                // The dialog is dismissed only after the listener has run, so the listener is
                // called while the dialog is still showing.
                dismiss();
            }
        });
        findViewById(R.id.apk_upgrade_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setIcon(int defaultResId, String iconUrl) {
        Bitmap bitmap = null;
        // The image cache is consulted only for a non-empty url and only when the static cache
        // manager exists. A null bitmap from either path falls back to the default resource.
        if (!TextUtils.isEmpty(iconUrl) && QYVideoLib.mImageCacheManager != null) {
            bitmap = QYVideoLib.mImageCacheManager.getBitmap(iconUrl);
        }
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setImageResource(defaultResId);
        }
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setPositiveButton(int resId) {
        positiveButton.setText(resId);
    }
}
