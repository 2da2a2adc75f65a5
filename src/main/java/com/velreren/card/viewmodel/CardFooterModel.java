/*
 * Renders a card's bottom bar as a horizontal row of centered green text links, one for each item
 * in the list given to the constructor. createView makes only an empty padded LinearLayout.
 * bindViewData clears it and adds a fresh link for each item on every bind, and ties each link's
 * click to an EventData that carries this model and that item. The item list is stored as passed
 * and read again on each bind.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardFooter;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * Bottom bar of a card: one link per bottom banner item ("more", "change"...).
 */
public class CardFooterModel extends AbstractCardFooter {
    /**
     * May be null; in that case the loop in bindViewData stops at once and the bar binds with no
     * links.
     */
    private final List<_B> mItems;

    public CardFooterModel(List<_B> items, CardStatistics statistics, CardModelHolder holder) {
        super(statistics, holder);
        this.mItems = items;
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        int pad = CardViews.dp(context, 8);
        root.setPadding(pad, pad, pad, pad);
        return root;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, ViewHolder holder, ResourcesToolForPlugin resourcesTool, IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        // The cast holds only because createView returns a LinearLayout as the root view.
        LinearLayout root = (LinearLayout) holder.mRootView;
        // A recycled footer may come from a card with another number of links.
        root.removeAllViews();
        // The null check sits in the loop condition, so a null list and an empty list both leave
        // the bar empty.
        for (int i = 0; mItems != null && i < mItems.size(); i++) {
            TextView link = CardViews.text(context, 13, Color.rgb(0x33, 0x99, 0x33));
            link.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives every link an equal share; with three items, each link
            // takes a third of the bar.
            root.addView(link, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            link.setText(CardViews.title(mItems.get(i)));
            // Each click carries this footer together with its own item; -1000000 and null are
            // passed as they stand.
            holder.bindClickData(link, new EventData(this, mItems.get(i)), -1000000, null);
        }
    }

    @Override
    public int getModelType() {
        return CardModelType.FOOTER;
    }
}
