/*
 * Fills the model list for an episode-list card by passing the items getShownItems selects to the
 * shared addRows helper.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 剧集列表：每行五集（113）
 */
public class EpisodeListCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 5 and 0; RelatedStarsCardBuilder also passes 5, but with 70 as its last argument.
        addRows(holder, card, models, getShownItems(card), 5, 0);
    }
}
