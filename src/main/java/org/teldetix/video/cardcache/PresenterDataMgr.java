package org.teldetix.video.cardcache;

import android.content.Context;

/**
 * Holds the presenter (uploader) card of the video on the player page.
 */
public class PresenterDataMgr extends ContentCardDataMgr {

    public PresenterDataMgr(Context context) {
        super(context);
    }
}
