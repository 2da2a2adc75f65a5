/*
 * Returns the activity's single cardEventListener for every request, ignoring extras, page
 * position, card position and event id, so all card events reach that one listener.
 */
package org.velreren.android.video.ugc.activitys;

import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;

/**
 * 卡片的点击都交给页面的卡片事件监听
 */
class AdVisibilityListener implements CardListEventListenerFetcher
{
    private final UgcVSpaceActivity activity;

    AdVisibilityListener(UgcVSpaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public CardListEventListener getCardEventListener(String extras, int pagePos, int cardPos, int eventId)
    {
        return activity.cardEventListener;
    }
}
