package org.teldetix.video.cardcache;

import android.content.Context;

/**
 * Holds the star ranking card on the player page.
 */
public class StarDataMgr extends ContentCardDataMgr {

    public StarDataMgr(Context context) {
        super(context);
    }
}
