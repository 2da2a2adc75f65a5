package org.teldetix.video.cardcache;

import android.content.Context;

import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.utils.StringUtils;

/**
 * Holds the "you may also like" card (or the subject card that stands for it) on the player page.
 */
public class GuessLikeDataMgr extends ContentCardDataMgr {

    public GuessLikeDataMgr(Context context) {
        super(context);
    }

    @Override
    public boolean isEmpty() {
        return mCard == null || StringUtils.isEmptyList(mCard.bItems);
    }

    /** A subject card is the preferred list for the page; a plain like list is not. */
    public boolean isPreferred() {
        return mCard != null && CardInternalNameEnum.valueOfwithDefault(mCard.internal_name) == CardInternalNameEnum.play_subject;
    }
}
