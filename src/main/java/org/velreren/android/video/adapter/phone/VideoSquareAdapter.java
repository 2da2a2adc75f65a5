/*
 * Card list adapter for a video feed. setData takes the ViewObject out of an Object array and
 * hands it to the base CardListAdapter, and rows' cards are read back to get a play URL or a
 * statistics string. Clicks on card views and card events both pass through one ClickRelay given
 * to the base class, which forwards each to the page's listener when one is set. selectedIndex
 * marks the playing row: getCardPingbackInfo reads that row, and release clears both the index and
 * the data.
 */
package org.velreren.android.video.adapter.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velreren.video.cardview.adapter.CardListAdapter;
import com.velreren.video.cardview.model.CardItem;

import hessian.ViewObject;
import hessian._B;

import org.velreren.android.corejar.model.Card;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;

/**
 * 视频广场的卡片列表：行由 ViewObject 的卡片生成，点行里的视图交给 clickListener；
 * selectedIndex 是正在播放视频的那一行。
 */
public class VideoSquareAdapter extends CardListAdapter {

    /** 把卡片视图的点击转给页面的 OnClickListener，卡片事件转给页面的 eventListener */
    private static class ClickRelay extends CardListEventListener implements View.OnClickListener {
        private final View.OnClickListener clickListener;
        private final CardListEventListener eventListener;

        ClickRelay(Activity activity, CardListEventListener eventListener, View.OnClickListener clickListener) {
            super(activity);
            this.eventListener = eventListener;
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        @Override
        public boolean onClickEvent(View v, ViewHolder holder, EventData data, int eventType, Bundle arg) {
            // Without a page event listener, the event falls back to the base
            // CardListEventListener handling.
            if (eventListener != null) {
                return eventListener.onClickEvent(v, holder, data, eventType, arg);
            }
            return super.onClickEvent(v, holder, data, eventType, arg);
        }
    }

    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;

    public VideoSquareAdapter(Activity activity, CardListEventListener eventListener, View.OnClickListener clickListener) {
        super(new ClickRelay(activity, eventListener, clickListener));
    }

    /** data[0] 为 ViewObject */
    public void setData(Object[] data) {
        // A null or empty array, or anything other than a ViewObject in the first slot, clears the
        // list by passing null.
        if (data != null && data.length > 0 && data[0] instanceof ViewObject) {
            setData((ViewObject) data[0]);
        } else {
            setData((ViewObject) null);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private Card getCard(int position) {
        CardItem item = getCardItem(position);
        // Null when the row has no item or no card data, so callers need only one null check.
        return item == null || item.cardData == null ? null : item.cardData.card;
    }

    /** 某一行卡片第一个视频的播放地址，没有时为 null */
    public String getPlayUrl(int position) {
        Card card = getCard(position);
        // 卡片的视频在 items 里（JSonUtilCard 解析，CardBuilder2 放入），不在 bItems
        if (card == null || card.items == null || card.items.isEmpty() || !(card.items.get(0) instanceof _B)) {
            return null;
        }
        _B item = (_B) card.items.get(0);
        if (item.click_event == null || item.click_event.data == null) {
            return null;
        }
        return item.click_event.data.url;
    }

    /** 正在播放的那一行卡片的统计信息：位置、卡片 id、展示类型 */
    public String getCardPingbackInfo() {
        Card card = getCard(selectedIndex);
        if (card == null) {
            // Returns an empty string rather than null when the selected row has no card.
            return "";
        }
        // A null position or id becomes an empty string. For example, position "3", no id and show
        // type 1 give "3,,1".
        return (card._pos == null ? "" : card._pos) + "," + (card.card_id == null ? "" : card.card_id) + "," + card.show_type;
    }

    public void release() {
        selectedIndex = -1;
        setData((ViewObject) null);
    }
}
