/*
 * Shows a tip under a given view while DownloadConfig.cookieValid is false. The popup and its text
 * view are built on the first show and reused after that. Tapping the tip sets cookieValid to true
 * and dismisses the popup, so any later show returns at the first check. dismiss only hides the
 * popup and keeps the object.
 */
package org.velreren.android.video.ui.phone.download.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.video.download.config.DownloadConfig;
import com.velreren.video.R;

/**
 * The tip under the episode page's title that the account password changed, so VIP acceleration
 * needs a new login. Tapping it closes it and marks the change as seen.
 */
public class PasswordPopupHelper {

    private final Activity activity;
    private PopupWindow popup;

    public PasswordPopupHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(View parent) {
        // A valid cookie means there is nothing to report; a finishing activity is also skipped so
        // no window is added to it.
        if (parent == null || activity == null || activity.isFinishing() || DownloadConfig.cookieValid) {
            return;
        }
        if (popup == null) {
            TextView tip = new TextView(activity);
            int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
            tip.setPadding(pad, pad, pad, pad);
            tip.setText(R.string.video_ui_download_password_changed);
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadConfig.cookieValid = true;
                    dismiss();
                }
            });
            // The tip spans the full width and is as tall as its text.
            popup = new PopupWindow(tip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The popup is shown only once the anchor is attached to a window; if it is not, nothing
        // is shown and a later show call has to try again.
        if (!popup.isShowing() && parent.getWindowToken() != null) {
            try {
                popup.showAsDropDown(parent, 0, 0, Gravity.TOP);
            } catch (Exception e) {
                // anchor not attached yet
            }
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
