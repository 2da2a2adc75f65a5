/*
 * A click handler that closes the page's menu popup if it is open, sends the feedback click
 * statistic, and starts the feedback activity from the clicked view's context.
 */
package org.velreren.android.video.vip;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.activitys.PhoneFeedbackNewActivity;

/**
 * Menu item "fast feedback".
 */
class FastFeedClickListener implements View.OnClickListener
{
    private final PhoneVipHomeUINew page;

    FastFeedClickListener(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if (page.menuPopup != null && page.menuPopup.isShowing())
        {
            page.menuPopup.dismiss();
        }
        page.sendClickPingback("top_navigation_feedback");
        v.getContext().startActivity(new Intent(v.getContext(), PhoneFeedbackNewActivity.class));
    }
}
