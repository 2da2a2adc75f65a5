package com.velreren.video.cardview;

import com.velreren.video.cardview.data.CardData;
import com.velreren.video.cardview.model.CardItem;

/**
 * Card of a film that can be subscribed to (release reminder); knows whether it is subscribed.
 */
public class SubscribeCardModel extends CardItem {

    public boolean subscribed;

    public SubscribeCardModel(CardData cardData) {
        super(cardData);
    }
}
