package org.velreren.android.video.card;

import android.content.Context;

import org.velreren.android.video.cardclick.CardItemClickHandler;

/**
 * Card clicks on the search result pages: routed like the other card lists.
 */
public class SearchCardEventListener extends CardItemClickHandler {

    public SearchCardEventListener(Context context) {
        super(context);
    }
}
