/*
 * Builds the second-style star card's item models by handing addRows the items that getShownItems
 * selects.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 明星（样式二）：每行一张明星图（113）
 */
public class StarType2CardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 1 and 120, exactly as StarCardBuilder does, so both build the same way.
        addRows(holder, card, models, getShownItems(card), 1, 120);
    }
}
