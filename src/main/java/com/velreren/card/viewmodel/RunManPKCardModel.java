/*
 * Shows a two-sided vote from the first two items of its list. createView builds a row of two
 * sides, each with a name, a coloured vote button and a hidden "+1", above a thin bar. The
 * ViewHolder and SideHolder pick these views out by child position. bindViewData writes each
 * side's name and reads each side's count from its second meta line. It then sizes the bar by the
 * two counts and sets both buttons to one of three states. The ViewHolder's resetVote,
 * alreadyVote, endVote and startAnimation switch the buttons and play the "+1".
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
 * A PK vote of two sides: each side's name and vote button, and a bar with the share of votes.
 * A vote button carries the holder (tag key ID_HOLDER) and "VOTE_ED" under ID_VOTE_STATE while a
 * vote may still be cast; the item's localFlag is 0 before voting, 2 after the user voted and
 * anything else once the vote has ended.
 */
public class RunManPKCardModel extends AbstractCardItem {
    public static final int MODEL_TYPE = 119;
    public static final int ID_HOLDER = 2131427374;
    public static final int ID_VOTE_STATE = 2131427375;

    public RunManPKCardModel(CardStatistics statistics, List<_B> items, CardModelHolder holder) {
        super(statistics, items, holder);
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        int pad = CardViews.dp(context, 8);
        LinearLayout root = CardViews.box(context, LinearLayout.VERTICAL, pad);
        LinearLayout sides = new LinearLayout(context);
        sides.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 2; i++) {
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.addView(CardViews.text(context, 14, Color.DKGRAY), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The left side is red and the right side blue; the bar uses the same two colours in
            // the same order.
            TextView vote = CardViews.button(context, i == 0 ? 0xffe64545 : 0xff3a88e6, pad);
            vote.setText("+");
            side.addView(vote, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            side.addView(CardViews.addOne(context, 13, i == 0 ? 0xffe64545 : 0xff3a88e6), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            sides.addView(side, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(sides, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The bar spans the full width and is 8dp high.
        root.addView(new RunningPKView(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CardViews.dp(context, 8)));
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
        // With fewer than two items the views are left as they were; only items 0 and 1 are read.
        if (!(holder instanceof ViewHolder) || mBList == null || mBList.size() < 2) {
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        // Index 0 of sides and counts is the left side, matched with item 0.
        SideHolder[] sides = { h.leftHolder, h.rightHolder };
        int[] counts = new int[2];
        for (int i = 0; i < 2; i++) {
            _B item = mBList.get(i);
            sides[i].name.setText(CardViews.title(item));
            counts[i] = count(item);
            sides[i].btnVote.setTag(ID_HOLDER, h);
            h.bindClickData(sides[i].btnVote, new EventData(this, item), -1000000, null);
        }
        // The total passed is the sum of the two counts, so after setData's clamping the stored
        // total always equals left plus right.
        h.runningPKView.setData(counts[0], counts[1], counts[0] + counts[1]);
        // The state of both buttons comes from the first item alone; the second item's localFlag
        // is not read.
        int flag = mBList.get(0).localFlag;
        if (flag == 0) {
            h.resetVote();
        } else if (flag == 2) {
            h.alreadyVote();
        } else {
            h.endVote();
        }
    }

    /**
     * Reads the vote count from the item's second meta line; anything parseInt rejects, such as ""
     * or "12k", gives 0.
     */
    private static int count(_B item) {
        try {
            return Integer.parseInt(CardViews.meta(item, 1));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getModelType() {
        return MODEL_TYPE;
    }

    /** One side of the PK: its name, vote button and the "+1" shown when it gets a vote. */
    public static class SideHolder {
        public TextView name;
        public View btnVote;
        public View addOne;

        /**
         * The indexes follow the side built in createView: name, vote button, "+1".
         */
        SideHolder(LinearLayout side) {
            name = (TextView) side.getChildAt(0);
            btnVote = side.getChildAt(1);
            addOne = side.getChildAt(2);
        }
    }

    public static class ViewHolder extends AbstractCardModel.ViewHolder {
        public SideHolder leftHolder;
        public SideHolder rightHolder;
        public RunningPKView runningPKView;

        public ViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
            super(view, resourcesTool);
            LinearLayout root = (LinearLayout) view;
            LinearLayout sides = (LinearLayout) root.getChildAt(0);
            // The left side is the first child of the sides row and is filled from item 0.
            leftHolder = new SideHolder((LinearLayout) sides.getChildAt(0));
            rightHolder = new SideHolder((LinearLayout) sides.getChildAt(1));
            runningPKView = (RunningPKView) root.getChildAt(1);
        }

        /**
         * Both sides always share one state; when votable is false the tag is "" and the button is
         * disabled, so it takes no taps.
         */
        private void setVotable(boolean votable, String text) {
            for (SideHolder side : new SideHolder[] { leftHolder, rightHolder }) {
                side.btnVote.setTag(ID_VOTE_STATE, votable ? "VOTE_ED" : "");
                side.btnVote.setEnabled(votable);
                ((TextView) side.btnVote).setText(text);
            }
        }

        /** Before voting: both buttons take a vote. */
        public void resetVote() {
            setVotable(true, "+");
        }

        /** The user has voted. */
        public void alreadyVote() {
            setVotable(false, "\u2713");
        }

        /** The vote is over. */
        public void endVote() {
            setVotable(false, "-");
        }

        /** Floats the "+1" of the side voted for up and out. */
        public void startAnimation(View addOne) {
            // A null view is ignored instead of failing.
            if (addOne == null) {
                return;
            }
            CardViews.floatAddOne(addOne);
        }
    }

    /** Bar split between the two sides by their share of the votes. */
    public static class RunningPKView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int left;
        private int right;
        private int total;

        public RunningPKView(Context context) {
            super(context);
        }

        public void setData(int left, int right, int total) {
            // Negative counts become 0, and total is raised to at least their sum: setData(3, -2,
            // 0) stores 3, 0 and 3.
            this.left = Math.max(0, left);
            this.right = Math.max(0, right);
            this.total = Math.max(total, this.left + this.right);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int sum = left + right;
            // The product is taken in long so that a wide view times a large count cannot overflow
            // int; with width 600, left 30 and right 70 the split falls at 180. With no votes the
            // bar splits at the middle.
            int split = sum == 0 ? width / 2 : (int) ((long) width * left / sum);
            paint.setColor(0xffe64545);
            canvas.drawRect(0, 0, split, getHeight(), paint);
            paint.setColor(0xff3a88e6);
            canvas.drawRect(split, 0, width, getHeight(), paint);
        }

        /**
         * Returns the total stored by setData; drawing does not use it.
         */
        public int getTotal() {
            return total;
        }
    }
}
