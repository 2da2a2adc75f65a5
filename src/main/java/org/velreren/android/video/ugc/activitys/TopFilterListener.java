/*
 * Sets the in-list filter bar to the same tab as the floating one before the activity reacts, so
 * both match after scrolling back. EMPTY still reaches the activity but is not copied into the
 * list bar.
 */
package org.velreren.android.video.ugc.activitys;

import org.velreren.android.video.ugc.view.FilterAction;
import org.velreren.android.video.ugc.view.FilterClickListener;

/**
 * 顶部悬浮筛选栏的点击：列表里的筛选栏跟着切换，再交给页面
 */
class TopFilterListener implements FilterClickListener
{
    private final UgcVSpaceActivity activity;

    TopFilterListener(UgcVSpaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFilterClicked(FilterAction whichTab)
    {
        if (activity.listHeaderFilter != null && whichTab != FilterAction.EMPTY)
        {
            activity.listHeaderFilter.setFilterState(whichTab);
        }
        activity.onFilterClicked(whichTab);
    }
}
