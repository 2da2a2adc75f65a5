/*
 * Callback that receives each filter bar click, including the EMPTY retry.
 */
package org.velreren.android.video.ugc.view;

/**
 * 筛选栏点击回调
 */
public interface FilterClickListener
{
    void onFilterClicked(FilterAction whichTab);
}
