/*
 * Footer view whose height is set by its owner through list layout params, with a text label
 * chosen by state. Any state other than 1 or 2 shows the tap-to-load text. showMessage replaces
 * the label until the next setState.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Load-more footer: state 0 idle, 1 release to load, 2 loading; can show a short message.
 */
public class FooterViewNew extends LinearLayout {

    private static final int CONTENT_HEIGHT_DP = 50;

    private final TextView text;

    private final int contentHeight;

    private int visibleHeight;

    private int state;

    public FooterViewNew(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        addView(text);
        // Content height in pixels, truncated; for example, 50 dp at density 1.5 gives 75.
        contentHeight = (int) (CONTENT_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        setState(0);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0. AbsListView layout params are used because the footer
        // sits inside a list.
        visibleHeight = Math.max(0, height);
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, visibleHeight));
    }

    public void setContentVisibility(int visibility) {
        text.setVisibility(visibility);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        text.setText(state == 1 ? "松开加载更多" : state == 2 ? "正在加载…" : "点击加载更多");
    }

    public void showMessage(String message) {
        text.setVisibility(VISIBLE);
        text.setText(message);
    }
}
