/*
 * Reacts to scrolling in two ways. Each scroll step sets the floating filter bar and the title
 * text from the first visible row, and each stop sends show statistics for the cards the adapter
 * lists as visible.
 */
package org.velreren.android.video.ugc.activitys;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.velreren.android.video.controllerlayer.card.helper.CardPingbackHelper;

/**
 * 列表滚动：用户信息头滚出屏幕后，标题栏显示用户名并在顶部悬浮筛选栏；停下时投递可见卡片的展示统计
 */
class ListScrollListener implements AbsListView.OnScrollListener
{
    private final UgcVSpaceActivity activity;

    ListScrollListener(UgcVSpaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Runs only when scrolling settles, not on every frame, and is skipped until the adapter
        // exists.
        if (scrollState == SCROLL_STATE_IDLE && view instanceof ListView && activity.cardAdapter != null)
        {
            CardPingbackHelper.sendShowPingback(activity, activity.cardAdapter.getPingbackList((ListView) view), null);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // 第 0 行是用户信息头，第 1 行是列表里的筛选栏
        boolean headerGone = firstVisibleItem >= 1;
        // Example: firstVisibleItem 0 hides the floating bar and blanks the title; at 1 or more
        // the bar shows and the title shows userName, or stays blank when userName is null.
        if (activity.topFilterView != null)
        {
            activity.topFilterView.setVisibility(headerGone ? View.VISIBLE : View.GONE);
        }
        if (activity.titleView != null)
        {
            activity.titleView.setText(headerGone && activity.userName != null ? activity.userName : "");
        }
    }
}
