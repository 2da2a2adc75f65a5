package org.teldetix.video.cardcache;

import android.content.Context;

/**
 * Holds the VIP renewal card on the player page.
 */
public class VipRenewDataMgr extends ContentCardDataMgr {

    public VipRenewDataMgr(Context context) {
        super(context);
    }
}
