package org.velreren.android.video.view;

import android.view.View;

import com.velreren.video.cardview.event.CardEvent;

import org.velreren.android.corejar.model.AD;
import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * Click on the ad tip of the bottom popup: plays the ad's album, then closes the popup.
 */
class TipsClickListener extends CardListenerCommon {

    private final BottomTipsPopup popup;

    TipsClickListener(BottomTipsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        CardEvent cardEvent = getCardEvent(view);
        if (cardEvent != null && cardEvent.data instanceof AD) {
            popup.playAd((AD) cardEvent.data);
        }
        popup.dismissPopup();
    }
}
