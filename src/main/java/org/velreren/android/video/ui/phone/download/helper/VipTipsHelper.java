/*
 * A reusable popup under the page title whose text depends on VIP status and on DownloadConfig's
 * countdown flags. show builds the popup once, lets update set the text or close it, and then
 * displays it if needUpdate is true, it is not already showing and the anchor is attached. update
 * can also be called on its own to refresh a shown tip, but it does nothing before the first show.
 * While a member's countdown is running, every update asks the listener to schedule the countdown
 * again.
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

import org.velreren.android.corejar.utils.UserTools;

/**
 * The VIP acceleration tip under the episode page's title: members see the remaining
 * acceleration time (and the countdown is started while it runs), others a hint that members
 * download faster.
 */
public class VipTipsHelper {

    private final Activity activity;
    private final VipDownloadListener listener;
    private PopupWindow popup;
    /**
     * The popup's content view; update writes its text here.
     */
    private TextView tipView;

    public VipTipsHelper(Activity activity, VipDownloadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(View parent, boolean needUpdate) {
        if (parent == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (popup == null) {
            tipView = new TextView(activity);
            int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
            tipView.setPadding(pad, pad, pad, pad);
            popup = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The text is set before the popup is shown; with needUpdate false the popup is dismissed
        // and the show branch below is skipped.
        update(needUpdate);
        if (needUpdate && !popup.isShowing() && parent.getWindowToken() != null) {
            try {
                popup.showAsDropDown(parent, 0, 0, Gravity.TOP);
            } catch (Exception e) {
                // anchor not attached yet
            }
        }
    }

    /**
     * Refreshes the text; with needUpdate false the tip is closed.
     */
    public void update(boolean needUpdate) {
        if (popup == null) {
            return;
        }
        // The popup object is kept after dismissing, so a later show can reuse it.
        if (!needUpdate) {
            popup.dismiss();
            return;
        }
        if (UserTools.isVip(null)) {
            // Both flags are needed: a countdown that is running but already finished falls
            // through to the plain member text.
            if (DownloadConfig.countdownRunning && !DownloadConfig.countdownFinished) {
                // The remaining time is formatted into the string resource's placeholder.
                tipView.setText(activity.getString(R.string.video_ui_download_vip_accelerate, DownloadConfig.countdownRemaining));
                if (listener != null) {
                    // This runs on every refresh while the countdown lasts, so each text update
                    // also asks the page to schedule the next tick.
                    listener.scheduleCountdown();
                }
            } else {
                tipView.setText(R.string.video_ui_download_vip_tip_member);
            }
        } else {
            // Users who are not VIP see this text, whatever the countdown state.
            tipView.setText(R.string.video_ui_download_vip_tip_other);
        }
    }
}
