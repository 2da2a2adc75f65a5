/*
 * Fills a movie hot-word card's model list by passing the items from getShownItems to addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 电影热词：每行三个（104）
 */
public class MovieHotWordCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 3 and 0, matching HorizontalTimeAxisCardBuilder and PayPackagePriceCardBuilder.
        addRows(holder, card, models, getShownItems(card), 3, 0);
    }
}
