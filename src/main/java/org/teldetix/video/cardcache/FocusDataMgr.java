package org.teldetix.video.cardcache;

import android.content.Context;

/**
 * Holds the focus (highlights) card on the player page.
 */
public class FocusDataMgr extends ContentCardDataMgr {

    public FocusDataMgr(Context context) {
        super(context);
    }
}
