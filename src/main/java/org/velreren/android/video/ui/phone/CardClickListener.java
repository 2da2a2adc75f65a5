/*
 * Maps a tapped card view back to its adapter index and starts that card's video inline in its
 * row, with the autoplay flag off.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 点视频广场的卡片：在这一行上播放它的视频（非自动播放）
 */
class CardClickListener implements View.OnClickListener {
    private final PhoneVideoSquareUi page;

    CardClickListener(PhoneVideoSquareUi page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.listView == null || page.adapter == null) {
            return;
        }
        int position;
        try {
            position = page.listView.getPositionForView(v);
        } catch (Exception e) {
            return;
        }
        // Header rows shift list positions, so with 2 headers, position 5 is adapter index 3. An
        // invalid position of -1 also fails the range check below.
        int index = position - page.listView.getHeaderViewsCount();
        if (index < 0 || index >= page.adapter.getCount()) {
            return;
        }
        String url = page.adapter.getPlayUrl(index);
        if (url == null) {
            return;
        }
        // The child index is relative to the first visible row, so position 7 with first visible 4
        // gives child 3.
        View row = page.listView.getChildAt(position - page.listView.getFirstVisiblePosition());
        page.attachVideoView(url, row, false, index, false);
    }
}
