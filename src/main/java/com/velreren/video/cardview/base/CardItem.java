package com.velreren.video.cardview.base;

import android.content.Context;
import android.view.View;


import com.velreren.video.cardview.data.CardData;

/**
 * A card row that makes and binds its own view (comment and reply rows).
 */
public abstract class CardItem extends com.velreren.video.cardview.model.CardItem {

    public CardItem() {
    }

    public CardItem(CardData cardData) {
        super(cardData);
    }

    @Override
    public abstract View createView(Context context);
}
