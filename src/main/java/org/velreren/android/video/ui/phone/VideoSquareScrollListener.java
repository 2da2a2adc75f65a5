/*
 * Scroll listener for the video square. A finger-driven scroll detaches the video view, and coming
 * to rest schedules a refresh; fling changes do nothing.
 */
package org.velreren.android.video.ui.phone;

import android.widget.AbsListView;

/**
 * 视频广场列表：滚动时收起小窗播放器，停下后安排自动播放（滚过一屏时只在 WiFi 下）
 */
class VideoSquareScrollListener implements AbsListView.OnScrollListener {
    private final PhoneVideoSquareUi page;

    VideoSquareScrollListener(PhoneVideoSquareUi page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The second argument tells whether the list has scrolled at least one screenful. For
            // example, rows 10 to 14 visible give 5, and 10 >= 5 is true.
            int visible = view.getLastVisiblePosition() - view.getFirstVisiblePosition() + 1;
            page.scheduleRefresh(false, view.getFirstVisiblePosition() >= visible);
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            page.detachVideoView();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
