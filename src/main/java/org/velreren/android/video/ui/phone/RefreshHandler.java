/*
 * Main-thread handler that, on any message and only when the page reports WiFi, scans the visible
 * rows of the video square list. It attaches the video view to the first row whose adapter item
 * has a play URL, passing isRetry inverted as the last argument.
 */
package org.velreren.android.video.ui.phone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 列表停下后自动播放：在 WiFi 下找第一行能播的视频卡片，在它上面播放（isRetry 时不算自动播放）
 */
class RefreshHandler extends Handler {
    private final PhoneVideoSquareUi page;
    private final boolean isRetry;

    RefreshHandler(PhoneVideoSquareUi page, boolean isRetry) {
        super(Looper.getMainLooper());
        this.page = page;
        this.isRetry = isRetry;
    }

    @Override
    public void handleMessage(Message msg) {
        if (page.listView == null || page.adapter == null || !page.isWifi) {
            return;
        }
        int first = page.listView.getFirstVisiblePosition();
        int last = page.listView.getLastVisiblePosition();
        for (int position = first; position <= last; position++) {
            // List positions include header rows, so the adapter index subtracts them. For
            // example, one header and position 3 give index 2. Header rows map to negative indices
            // and are skipped.
            int index = position - page.listView.getHeaderViewsCount();
            String url = index < 0 || index >= page.adapter.getCount() ? null : page.adapter.getPlayUrl(index);
            if (url != null) {
                // getChildAt counts only visible children, hence position minus the first visible
                // position.
                View row = page.listView.getChildAt(position - first);
                page.attachVideoView(url, row, true, index, !isRetry);
                return;
            }
        }
    }
}
