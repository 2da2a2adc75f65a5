/*
 * Builds and fills one row of a vote ranking. createView adds four children to a horizontal row in
 * a fixed order, and the ViewHolder picks them up by that index. bindViewData fills them from the
 * first entry of mBList and binds the vote button's click. Because the button carries its
 * ViewHolder under the RunManPKCardModel.ID_HOLDER tag, the code handling the click can reach the
 * holder and call startAnimation.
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
 * One entry of a vote ranking: rank, name, votes and a vote button that carries the holder (tag
 * key RunManPKCardModel.ID_HOLDER); a vote floats a "+1".
 */
public class RunManRankCardModel extends AbstractCardItem {
    public static final int MODEL_TYPE = 120;

    public RunManRankCardModel(CardStatistics statistics, List<_B> items, CardModelHolder holder) {
        super(statistics, items, holder);
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        int pad = CardViews.dp(context, 8);
        LinearLayout row = CardViews.box(context, LinearLayout.HORIZONTAL, pad);
        // Child 0, the name, gets zero width and weight 1, so it takes all the width the other
        // three leave.
        row.addView(CardViews.text(context, 14, Color.DKGRAY), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(CardViews.text(context, 12, Color.GRAY), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Child 2 is the view the ViewHolder keeps as addOne; the order of these addView calls
        // must match the getChildAt indexes in the ViewHolder constructor.
        row.addView(CardViews.addOne(context, 12, 0xffe64545), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView vote = CardViews.button(context, 0xffe64545, pad);
        vote.setText("+");
        row.addView(vote, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin resourcesTool,
            IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        // The super call always runs first; after it, a holder of another type or a missing or
        // empty list leaves the row as it was.
        if (!(holder instanceof ViewHolder) || mBList == null || mBList.isEmpty()) {
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        _B item = mBList.get(0);
        // The rank is show_order plus one: show_order 0 with title Alpha gives "1  Alpha", with
        // two spaces between.
        h.name.setText((item.show_order + 1) + "  " + CardViews.title(item));
        h.votes.setText(CardViews.meta(item, 1));
        // The tag lets the click side find this holder from the clicked view alone.
        h.btnVote.setTag(RunManPKCardModel.ID_HOLDER, h);
        h.bindClickData(h.btnVote, new EventData(this, item), -1000000, null);
    }

    @Override
    public int getModelType() {
        return MODEL_TYPE;
    }

    public static class ViewHolder extends AbstractCardModel.ViewHolder {
        public TextView name;
        public TextView votes;
        public View addOne;
        public View btnVote;

        public ViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
            super(view, resourcesTool);
            LinearLayout row = (LinearLayout) view;
            name = (TextView) row.getChildAt(0);
            votes = (TextView) row.getChildAt(1);
            addOne = row.getChildAt(2);
            btnVote = row.getChildAt(3);
        }

        /** Floats the "+1" of a counted vote. */
        public void startAnimation() {
            CardViews.floatAddOne(addOne);
        }
    }
}
