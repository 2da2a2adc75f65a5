package org.teldetix.video.cardcache;

import android.content.Context;

/**
 * Holds the subscribe card on the player page.
 */
public class SubscribeDataMgr extends ContentCardDataMgr {

    public SubscribeDataMgr(Context context) {
        super(context);
    }
}
