/*
 * A broadcast receiver that refreshes the page's current tab on any received intent, without
 * checking its action, and only while the page fragment is attached.
 */
package org.velreren.android.video.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home mode (list/poster) changed: the shown tab is refreshed.
 */
class SwitchModeReceiver extends BroadcastReceiver
{
    private final PhoneVipHomeUINew page;

    SwitchModeReceiver(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (page.isAdded())
        {
            page.refreshCurrentTab();
        }
    }
}
