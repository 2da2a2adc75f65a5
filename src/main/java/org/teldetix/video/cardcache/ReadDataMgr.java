package org.teldetix.video.cardcache;

import android.content.Context;

/**
 * Holds the reading (novel) card on the player page.
 */
public class ReadDataMgr extends ContentCardDataMgr {

    public ReadDataMgr(Context context) {
        super(context);
    }
}
