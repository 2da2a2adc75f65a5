/*
 * Shows a text popup at the bottom-right of an anchor's window and ties its display to an active
 * flag. show replaces any earlier popup with a new one for the given data and displays it at once
 * only while active. setActive(false) hides the popup, and setActive(true) shows the last popup
 * again if the anchor is still attached. A tap closes the popup and, when the data has a non-empty
 * url, opens that url in CommonWebViewActivity.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.vip.FloatingGuideData;

/**
 * A floating guide over a page (the VIP coupon tip): its text, a tap opens its page. While not
 * active (the page is paused) it stays hidden.
 */
public class FloatingGuideView {

    private final Context context;

    private PopupWindow popup;

    private View anchor;

    private boolean active = true;

    public FloatingGuideView(Context context) {
        this.context = context;
    }

    public void show(View anchor, final FloatingGuideData data) {
        if (anchor == null || data == null) {
            return;
        }
        this.anchor = anchor;
        // The previous popup is closed before the field is replaced, so no earlier window stays on
        // screen.
        dismiss();
        TextView text = new TextView(context);
        text.setText(data.text);
        text.setPadding(20, 10, 20, 10);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (data.url != null && data.url.length() > 0) {
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("intent_jump_url", data.url);
                    // Starting an activity from a context that is not an activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        });
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        if (active) {
            showPopup();
        }
    }

    private void showPopup() {
        // The anchor must be attached and have a window token; an unattached anchor leaves the
        // popup built but hidden until the next setActive(true) tries again.
        if (popup != null && !popup.isShowing() && anchor != null && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        } else {
            showPopup();
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
