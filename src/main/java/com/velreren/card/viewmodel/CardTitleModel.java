/*
 * Shows a card's header: createView builds a horizontal pair of text views, and bindViewData fills
 * them from the banner passed in at construction.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.model.CardTopBanner;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * Title row of a card: the card name and its sub name from the top banner.
 */
public class CardTitleModel extends AbstractCardModel {
    /**
     * May be null; binding then shows two empty texts.
     */
    private final CardTopBanner mBanner;

    public CardTitleModel(CardTopBanner banner, CardStatistics statistics, CardModelHolder holder) {
        super(statistics, holder);
        this.mBanner = banner;
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        int pad = CardViews.dp(context, 8);
        // The bottom padding is half of the rest, e.g. 8dp on the other sides and 4dp below.
        root.setPadding(pad, pad, pad, pad / 2);
        // Weight 1 on a zero width makes the name take all the space the sub name leaves, which
        // pushes the sub name to the right edge.
        root.addView(CardViews.text(context, 16, Color.BLACK), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(CardViews.text(context, 12, Color.GRAY));
        return root;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, ViewHolder holder, ResourcesToolForPlugin resourcesTool, IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        LinearLayout root = (LinearLayout) holder.mRootView;
        ((TextView) root.getChildAt(0)).setText(mBanner == null || mBanner.card_name == null ? "" : mBanner.card_name);
        ((TextView) root.getChildAt(1)).setText(mBanner == null || mBanner.subname == null ? "" : mBanner.subname);
    }

    @Override
    public int getModelType() {
        // One type serves every title row, since all of them share the same two-view layout.
        return CardModelType.TITLE;
    }
}
