/*
 * Ties the badge view's visibility to the avatar load: a failed load hides the badge and a
 * successful one shows it, whether or not the bitmap came from cache. Both callbacks do nothing
 * while badgeView is null.
 */
package org.velreren.android.video.ugc.activitys;

import android.graphics.Bitmap;
import android.view.View;

import org.velreren.basecore.imageloader.ImageLoader;

/**
 * 头像加载结果：加载成功后才显示头像上的角标
 */
class DelayedPopupTask implements ImageLoader.ImageListener
{
    private final UgcVSpaceActivity activity;

    DelayedPopupTask(UgcVSpaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(int code)
    {
        if (activity.badgeView != null)
        {
            activity.badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessResponse(Bitmap bitmap, String url, boolean isFromCache)
    {
        if (activity.badgeView != null)
        {
            activity.badgeView.setVisibility(View.VISIBLE);
        }
    }
}
