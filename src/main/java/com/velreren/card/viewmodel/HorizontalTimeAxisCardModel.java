/*
 * Builds a horizontally scrolling strip of fixed-width cells, one per item. createView makes only
 * the empty scroll view and its inner row. Every bind clears that row and creates each cell anew
 * from the current list, so nothing from a recycled view survives. Each cell stacks the date, a
 * poster, the title and a subscribe mark, and both the poster and the mark send the item's click
 * data.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * Coming films on a horizontal time axis: each item's date, poster, title and a subscribe button
 * whose state is the item's "sub_state" value (1 subscribed).
 */
public class HorizontalTimeAxisCardModel extends AbstractCardItem {
    /**
     * Returned by getModelType so the adapter recycles these views only with each other.
     */
    public static final int MODEL_TYPE = 123;

    public HorizontalTimeAxisCardModel(CardStatistics statistics, List<_B> items, CardModelHolder holder) {
        super(statistics, items, holder);
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout axis = new LinearLayout(context);
        axis.setOrientation(LinearLayout.HORIZONTAL);
        // The row is the scroll view's single child, which the ViewHolder finds at index 0.
        scroll.addView(axis, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin resourcesTool,
            IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        // A holder of another type has no axis field, so binding stops after the base class work.
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        // Cleared before the null check, so a model without items shows an empty strip instead of
        // the previous cells.
        h.axis.removeAllViews();
        if (mBList == null) {
            return;
        }
        // Each cell is 110dp wide however long its title is; the strip scrolls when the cells
        // overflow the screen.
        int width = CardViews.dp(context, 110);
        int pad = CardViews.dp(context, 4);
        for (_B item : mBList) {
            // Null entries are skipped and leave no gap.
            if (item == null) {
                continue;
            }
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(pad, pad, pad, pad);
            TextView date = CardViews.text(context, 12, Color.GRAY);
            // The date is the second meta line; a missing one gives "".
            date.setText(CardViews.meta(item, 1));
            cell.addView(date, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView poster = new ImageView(context);
            poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            poster.setBackgroundColor(0xffe0e0e0);
            cell.addView(poster, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CardViews.dp(context, 150)));
            CardViews.bindImage(poster, item.img);
            TextView title = CardViews.text(context, 13, Color.DKGRAY);
            title.setText(CardViews.title(item));
            cell.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView subscribe = CardViews.text(context, 12, 0xff46b035);
            // Only the exact string "1" counts as subscribed; a null map, a missing key or any
            // other value shows "+".
            boolean subscribed = item.other != null && "1".equals(item.other.get("sub_state"));
            subscribe.setText(subscribed ? "\u2713" : "+");
            cell.addView(subscribe, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            h.axis.addView(cell, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            h.bindClickData(poster, new EventData(this, item), -1000000, null);
            h.bindClickData(subscribe, new EventData(this, item), -1000000, null);
        }
    }

    @Override
    public int getModelType() {
        return MODEL_TYPE;
    }

    public static class ViewHolder extends AbstractCardModel.ViewHolder {
        public LinearLayout axis;

        public ViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
            super(view, resourcesTool);
            // Relies on createView's layout: a HorizontalScrollView whose first child is the
            // LinearLayout.
            axis = (LinearLayout) ((HorizontalScrollView) view).getChildAt(0);
        }
    }
}
