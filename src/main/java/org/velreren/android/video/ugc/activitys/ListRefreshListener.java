/*
 * Both gestures reload activity.currentTab through loadPage; false asks for the first page again,
 * true for the next page.
 */
package org.velreren.android.video.ugc.activitys;

import com.velreren.android.ptr.internal.RefreshListener;

/**
 * 下拉重新取当前栏的第一页，上拉取下一页
 */
class ListRefreshListener implements RefreshListener
{
    private final UgcVSpaceActivity activity;

    ListRefreshListener(UgcVSpaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.loadPage(activity.currentTab, false);
    }

    @Override
    public void onLoadMore()
    {
        activity.loadPage(activity.currentTab, true);
    }
}
