/*
 * Fills a free page-list card's model list by handing addRows the items that getShownItems
 * selects.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 免费片单：每行三张竖图（100）
 */
public class FreePageListCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 3 and 140, the same values as StarWorksCardBuilder and both ThreeTickets
        // builders.
        addRows(holder, card, models, getShownItems(card), 3, 140);
    }
}
