/*
 * Card click listener for the video square. A clicked _B item whose click event carries a
 * non-empty URL is played in place, by attaching the video view to the clicked view at its list
 * position, and the click is reported as handled. Any other click falls back to the handling in
 * PhoneCardListEventListener.
 */
package org.velreren.android.video.ui.phone;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.cardclick.PhoneCardListEventListener;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 视频广场卡片页的点击：有播放地址的视频在它那一行上播放，其余按通用卡片点击处理
 */
class SquareClipListener extends PhoneCardListEventListener {
    private final PhoneVideoSquareUi page;

    SquareClipListener(PhoneVideoSquareUi page) {
        super(page.getActivity());
        this.page = page;
    }

    @Override
    public boolean handleClickType1(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
        _B item = data != null && data.data instanceof _B ? (_B) data.data : null;
        if (item == null || item.click_event == null || item.click_event.data == null || item.click_event.data.url == null
                || item.click_event.data.url.length() == 0) {
            return super.handleClickType1(view, holder, adapter, data, extra);
        }
        // The position comes from ListView.getPositionForView, so it counts header rows.
        page.attachVideoView(item.click_event.data.url, view, false, page.listView.getPositionForView(view), false);
        return true;
    }
}
