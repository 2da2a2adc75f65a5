package org.teldetix.video.cardcache;

import android.content.Context;

/**
 * Holds the series card on the player page.
 */
public class SeriesDataMgr extends ContentCardDataMgr {

    public SeriesDataMgr(Context context) {
        super(context);
    }
}
