package org.velreren.android.video.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

/**
 * A popup showing html content; placed at a relative location (fractions of the screen) or, with
 * -1, centred over the anchor's window.
 */
public class WebPopupWindow {

    private final Activity activity;

    private final PopupWindow popup;

    private final WebView webView;

    private double x = -1;

    private double y = -1;

    public WebPopupWindow(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
        popup = new PopupWindow(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    /**
     * x and y are fractions of the screen size; -1 centres. The title is not shown.
     */
    public void setLocation(double x, double y, String title) {
        this.x = x;
        this.y = y;
    }

    public void setContent(String html) {
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    public void showAt(View anchor) {
        if (anchor == null || activity.isFinishing()) {
            return;
        }
        if (x < 0 || y < 0) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } else {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, (int) (x * width), (int) (y * height));
        }
    }

    public void dismiss() {
        popup.dismiss();
    }
}
