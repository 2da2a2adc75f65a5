/*
 * Builds the text popup once on first show and reuses it afterwards. show places it at the top
 * right of the anchor's window and skips if it is already showing; dismiss hides it only if it is
 * showing.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velreren.video.R;

/**
 * The VIP tab's tip bubble, shown at the top of the page.
 */
public class VipTipPopup {

    private final Context context;

    private PopupWindow popup;

    public VipTipPopup(Context context) {
        this.context = context;
    }

    public void show(View anchor) {
        // showAtLocation needs the anchor's window token, and an anchor that is not attached to a
        // window has none.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (popup == null) {
            TextView text = new TextView(context);
            text.setText(R.string.video_main_vip_tip);
            // These padding values are raw pixels, not dp.
            text.setPadding(20, 10, 20, 10);
            popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
        }
        if (!popup.isShowing()) {
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, 0);
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
