/*
 * Shows one item of the list at a time, as a picture with a translucent title bar along its
 * bottom, and cycles through the items on a timer. setScroll starts or stops a self-reposting task
 * on the main thread, which advances mCurrent and redraws through showCurrent. bindViewData
 * remembers the holder so that later timer ticks can redraw it. showCurrent draws only while that
 * holder still belongs to this model.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Focus picture group: one large picture with its title. While scrolling is on, the next item is
 * shown every few seconds.
 */
public class FocusGroupCardModel extends AbstractCardItem {
    private static final long SWITCH_DELAY = 5000L;

    /**
     * Bound to the main looper so the switch task runs on the UI thread and may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mImageHeightDp;
    /**
     * Index into mBList of the item on screen.
     */
    private int mCurrent;
    private boolean mScroll;
    private ViewHolder mHolder;
    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mScroll && mBList != null && mBList.size() > 1) {
                // Wraps around: with 3 items, index 2 moves to 0.
                mCurrent = (mCurrent + 1) % mBList.size();
                showCurrent();
                // It reposts only from inside the check, so the loop stops by itself once
                // scrolling is off or the list has at most one item.
                mHandler.postDelayed(this, SWITCH_DELAY);
            }
        }
    };

    public FocusGroupCardModel(CardStatistics statistics, List<_B> items, CardModelHolder holder, int imageHeightDp) {
        super(statistics, items, holder);
        this.mImageHeightDp = imageHeightDp;
    }

    /**
     * Turns the automatic switching on or off.
     */
    public void setScroll(boolean scroll) {
        // Removing first keeps repeated calls from starting a second loop; setScroll(true) twice
        // still gives one switch per 5 seconds.
        mHandler.removeCallbacks(mSwitchTask);
        mScroll = scroll;
        if (scroll) {
            mHandler.postDelayed(mSwitchTask, SWITCH_DELAY);
        }
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xffd0d0d0);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CardViews.dp(context, mImageHeightDp)));
        TextView title = CardViews.text(context, 15, Color.WHITE);
        title.setBackgroundColor(0x66000000);
        int pad = CardViews.dp(context, 6);
        title.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.BOTTOM;
        root.addView(title, params);
        return root;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, ViewHolder holder, ResourcesToolForPlugin resourcesTool, IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        mHolder = holder;
        // The list may have shrunk since the last bind; a stale index of 4 with 3 items resets to
        // 0.
        if (mBList == null || mCurrent >= mBList.size()) {
            mCurrent = 0;
        }
        showCurrent();
    }

    private void showCurrent() {
        // A timer tick that comes before any bind, or after the holder was rebound to another
        // model, returns here without touching views.
        if (mHolder == null || mHolder.mCardModel != this || mBList == null || mBList.isEmpty()) {
            return;
        }
        FrameLayout root = (FrameLayout) mHolder.mRootView;
        _B item = mBList.get(mCurrent);
        CardViews.bindImage((ImageView) root.getChildAt(0), item.img);
        ((TextView) root.getChildAt(1)).setText(CardViews.title(item));
        mHolder.bindClickData(root, new EventData(this, item), -1000000, null);
    }

    @Override
    public int getModelType() {
        return CardModelType.FOCUS;
    }
}
