/*
 * Fills a related-stars card's model list by giving addRows the items that getShownItems picks
 * from the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 相关明星：每行五个头像（102）
 */
public class RelatedStarsCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 5 and 70; EpisodeListCardBuilder also passes 5, but with 0.
        addRows(holder, card, models, getShownItems(card), 5, 70);
    }
}
