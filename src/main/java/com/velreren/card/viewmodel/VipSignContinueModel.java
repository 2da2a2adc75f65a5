/*
 * Shows the sign-in streak card from one item. createView lays out two stacked texts, a gift label
 * and a button, and the ViewHolder takes them by child index. bindViewData reads the first entry
 * of mBList through CardViews.other by key and puts those strings on the views. The button and the
 * gift label both send a click carrying the same item, and the button's text shows whether the
 * item is marked as signed.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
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
import org.velreren.basecore.card.view.AbstractCardItem;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * The VIP daily sign-in: signed days in a row and in total, the days left to the next gift, and
 * the sign-in button (or the way to the club once signed). The values are the item's "other"
 * values, which a sign-in updates.
 */
public class VipSignContinueModel extends AbstractCardItem {
    public static final int MODEL_TYPE = 122;

    public VipSignContinueModel(CardStatistics statistics, List<_B> items, CardModelHolder holder) {
        super(statistics, items, holder);
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        int pad = CardViews.dp(context, 8);
        LinearLayout root = CardViews.box(context, LinearLayout.HORIZONTAL, pad);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(CardViews.text(context, 14, Color.DKGRAY), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        texts.addView(CardViews.text(context, 12, Color.GRAY), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The texts column takes the width the gift label and the button leave.
        root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView gift = CardViews.text(context, 13, 0xffd4a64a);
        gift.setPadding(pad, 0, pad, 0);
        root.addView(gift, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(CardViews.button(context, 0xffd4a64a, pad), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin resourcesTool,
            IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        // Nothing is set when the list is missing or empty, after the super call.
        if (!(holder instanceof ViewHolder) || mBList == null || mBList.isEmpty()) {
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        _B item = mBList.get(0);
        String continueCount = CardViews.other(item, "continueSignCount");
        String totalCount = CardViews.other(item, "totalSignCount");
        String leftDays = CardViews.other(item, "leftDays");
        // The counts are shown as the raw strings stored in the item, with no formatting.
        h.continueText.setText(continueCount);
        h.totalText.setText(totalCount);
        // Days left of "0" switch the label to the gift text: leftDays "3" shows "3", and leftDays
        // "0" shows the giftInfo value. The test compares strings, so "00" would still show the
        // number.
        h.giftText.setText("0".equals(leftDays) ? CardViews.other(item, "giftInfo") : leftDays);
        // Only the exact string "1" counts as signed; any other value, or none, shows "+".
        boolean signed = "1".equals(CardViews.other(item, "is_punched"));
        h.signButton.setText(signed ? "\u2713" : "+");
        h.bindClickData(h.signButton, new EventData(this, item), -1000000, null);
        // Both clicks carry the same model and item, so the data alone does not say which view was
        // tapped.
        h.bindClickData(h.giftText, new EventData(this, item), -1000000, null);
    }

    @Override
    public int getModelType() {
        return MODEL_TYPE;
    }

    public static class ViewHolder extends AbstractCardModel.ViewHolder {
        public TextView continueText;
        public TextView totalText;
        public TextView giftText;
        public TextView signButton;

        public ViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
            super(view, resourcesTool);
            LinearLayout root = (LinearLayout) view;
            // These indexes match the addView order in createView: the column (continue, total),
            // then the gift label, then the button.
            LinearLayout texts = (LinearLayout) root.getChildAt(0);
            continueText = (TextView) texts.getChildAt(0);
            totalText = (TextView) texts.getChildAt(1);
            giftText = (TextView) root.getChildAt(1);
            signButton = (TextView) root.getChildAt(2);
        }
    }
}
