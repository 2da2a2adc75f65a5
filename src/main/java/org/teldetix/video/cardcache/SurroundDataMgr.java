package org.teldetix.video.cardcache;

import android.content.Context;

import org.velreren.basecore.utils.StringUtils;

/**
 * Holds the "around this video" card on the player page.
 */
public class SurroundDataMgr extends ContentCardDataMgr {

    public SurroundDataMgr(Context context) {
        super(context);
    }

    /** Empty until a card with items is bound. */
    @Override
    public boolean isEmpty() {
        return mCard == null || StringUtils.isEmptyList(mCard.bItems);
    }
}
