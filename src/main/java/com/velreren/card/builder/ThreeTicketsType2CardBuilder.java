/*
 * Builds the second-style three-tickets card's item models by passing the items from getShownItems
 * to addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 三张电影票海报（样式二）（100）
 */
public class ThreeTicketsType2CardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 3 and 140, identical to ThreeTicketsCardBuilder and StarWorksCardBuilder.
        addRows(holder, card, models, getShownItems(card), 3, 140);
    }
}
