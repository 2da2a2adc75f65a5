/*
 * A singleton that shows a tip below the transfer assistant entry and passes taps to a callback.
 * Each showTip first hides the previous popup and then builds a new one, so at most one tip from
 * this manager is up at a time. Tapping the tip does not close it; the caller closes it with
 * hideTip, which dismisses the popup and drops the reference.
 */
package org.velreren.android.video.ui.phone.download.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velreren.video.R;

/**
 * The one-time tip next to the transfer assistant entry of the download page.
 */
public class TransferAssistantManager {

    /** Told when the user taps the tip. */
    public interface TipCallback {
        void onTipClicked();
    }

    private static TransferAssistantManager instance;
    private PopupWindow popup;

    public static synchronized TransferAssistantManager getInstance() {
        if (instance == null) {
            instance = new TransferAssistantManager();
        }
        return instance;
    }

    public void showTip(Activity activity, View anchor, final TipCallback callback) {
        if (activity == null || anchor == null || activity.isFinishing()) {
            return;
        }
        // Closing the earlier popup before replacing the reference keeps an old tip from staying
        // on screen with no way to dismiss it.
        hideTip();
        TextView tip = new TextView(activity);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        tip.setText(R.string.video_ui_download_transfer_tip);
        // The click only forwards to the callback, which may be null; closing the tip is the
        // callback's job.
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onTipClicked();
                }
            }
        });
        popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // If the anchor has no window yet, the popup is still stored but not shown, so hideTip
        // continues to work.
        if (anchor.getWindowToken() != null) {
            try {
                popup.showAsDropDown(anchor);
            } catch (Exception e) {
                // anchor not attached yet
            }
        }
    }

    public void hideTip() {
        if (popup != null) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                // window already gone
            }
            // The reference is cleared so repeated hideTip calls do nothing.
            popup = null;
        }
    }
}
