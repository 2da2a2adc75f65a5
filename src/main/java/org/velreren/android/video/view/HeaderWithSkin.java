/*
 * Header whose height the owner drives during a pull; it starts collapsed at 0 with the pulling
 * text. setState and onRefreshComplete both go through setPullState, which changes only the label;
 * any state other than 1 or 2 shows the pull text.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh header: its visible height follows the pull; past its content height it tells
 * the user to release.
 */
public class HeaderWithSkin extends LinearLayout {

    private static final int CONTENT_HEIGHT_DP = 60;

    private final TextView stateText;

    private final int contentHeight;

    private int visibleHeight;

    public HeaderWithSkin(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        addView(stateText);
        // 60 dp in pixels, truncated; at density 3.0 this is 180.
        contentHeight = (int) (CONTENT_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        setPullState(0);
        setVisibleHeight(0);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    public void setVisibleHeight(int height) {
        // Clamped to 0 so that a pull going back up cannot give a negative height; the params are
        // AbsListView's because the header is a list item.
        visibleHeight = Math.max(0, height);
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, visibleHeight));
    }

    /**
     * 0: pulling, 1: release to refresh, 2: refreshing.
     */
    public void setPullState(int state) {
        stateText.setText(state == 1 ? "松开刷新" : state == 2 ? "正在刷新…" : "下拉刷新");
    }

    /**
     * Same as setPullState.
     */
    public void setState(int state) {
        setPullState(state);
    }

    public void onRefreshComplete() {
        setPullState(0);
    }
}
