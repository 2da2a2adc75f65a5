/*
 * Builds the smaller RunMan PK card's item models by handing addRows the items that getShownItems
 * picks.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 跑男 PK（小）：每行两张（110）
 */
public class RunManPkSmallCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 2 and 60, a different last value from the 120 that RunManPKCardBuilder uses.
        addRows(holder, card, models, getShownItems(card), 2, 60);
    }
}
