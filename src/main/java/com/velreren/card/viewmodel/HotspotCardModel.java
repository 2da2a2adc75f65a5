/*
 * Shows the first item of its list as a video card. createView builds a vertical box of a 190dp
 * poster frame, a title and an action row, and the ViewHolder looks those views up by child
 * position, so the two must keep the same order. bindViewData fills them from the item: its image,
 * its title, the album id of its click event, the up and down counts from its "other" values and
 * the button states from its local data. The poster frame and both buttons send the same item's
 * click data.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardItem;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * A hot spot video: poster (where the card player plays it), title, and up and down buttons with
 * their counts. The counts are kept in the item's "other" values under the button's key.
 */
public class HotspotCardModel extends AbstractCardItem {
    /**
     * View type of this card, used for recycling.
     */
    public static final int MODEL_TYPE = 118;

    /**
     * The same key names the count in "other" and the selected flag in local_data.
     */
    private static final String KEY_UP = "up";
    private static final String KEY_DOWN = "down";

    public HotspotCardModel(CardStatistics statistics, List<_B> items, CardModelHolder holder) {
        super(statistics, items, holder);
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        LinearLayout root = CardViews.box(context, LinearLayout.VERTICAL, CardViews.dp(context, 8));
        FrameLayout player = new FrameLayout(context);
        ImageView poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setBackgroundColor(0xffe0e0e0);
        // The poster fills the frame, so the frame sets its size: full width by 190dp.
        player.addView(poster, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(player, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CardViews.dp(context, 190)));
        root.addView(CardViews.text(context, 14, Color.DKGRAY), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // Pass 0 adds the up arrow and its count, and pass 1 the down arrow and its count, giving
        // children 0 to 3 in that order.
        for (int i = 0; i < 2; i++) {
            TextView button = CardViews.text(context, 12, Color.GRAY);
            button.setText(i == 0 ? "\u25b2" : "\u25bc");
            actions.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView count = CardViews.text(context, 12, Color.GRAY);
            // The 16dp right padding spaces the up count from the down arrow.
            count.setPadding(CardViews.dp(context, 4), 0, CardViews.dp(context, 16), 0);
            actions.addView(count, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        root.addView(actions, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, org.velreren.basecore.card.view.AbstractCardModel.ViewHolder holder,
            ResourcesToolForPlugin resourcesTool, IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        // Only the first item is shown; later items in the list are not read.
        _B item = mBList != null && !mBList.isEmpty() ? mBList.get(0) : null;
        if (item == null) {
            // With no item the whole card is hidden rather than left showing old content.
            h.mRootView.setVisibility(View.GONE);
            return;
        }
        h.mRootView.setVisibility(View.VISIBLE);
        CardViews.bindImage(h.poster, item.img);
        h.title.setText(CardViews.title(item));
        // Null when the item has no click event or no event data.
        h.albumId = item.click_event != null && item.click_event.data != null ? item.click_event.data.album_id : null;
        // A missing count shows an empty text rather than 0.
        h.up_count.setText(CardViews.other(item, KEY_UP));
        h.down_count.setText(CardViews.other(item, KEY_DOWN));
        // A button is selected only for the exact string "1".
        h.btn_up.setSelected("1".equals(item.local_data.get(KEY_UP)));
        h.btn_down.setSelected("1".equals(item.local_data.get(KEY_DOWN)));
        h.bindClickData(h.playerContainer, new EventData(this, item), -1000000, null);
        h.bindClickData(h.btn_up, new EventData(this, item), -1000000, null);
        h.bindClickData(h.btn_down, new EventData(this, item), -1000000, null);
    }

    @Override
    public int getModelType() {
        return MODEL_TYPE;
    }

    public static class ViewHolder extends org.velreren.basecore.card.view.AbstractCardModel.ViewHolder {
        public ViewGroup playerContainer;
        public ImageView poster;
        public TextView title;
        public View btn_up;
        public TextView up_count;
        public View btn_down;
        public TextView down_count;
        /** Album of the item shown, which the card player compares with the one it plays. */
        public String albumId;

        /**
         * The indexes follow createView: the root's children are frame, title and actions; the
         * action row's children are up, up count, down and down count.
         */
        public ViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
            super(view, resourcesTool);
            LinearLayout root = (LinearLayout) view;
            playerContainer = (ViewGroup) root.getChildAt(0);
            poster = (ImageView) playerContainer.getChildAt(0);
            title = (TextView) root.getChildAt(1);
            LinearLayout actions = (LinearLayout) root.getChildAt(2);
            btn_up = actions.getChildAt(0);
            up_count = (TextView) actions.getChildAt(1);
            btn_down = actions.getChildAt(2);
            down_count = (TextView) actions.getChildAt(3);
        }
    }
}
