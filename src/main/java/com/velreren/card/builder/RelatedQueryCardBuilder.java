/*
 * Builds a related-query card's item models by passing the items from getShownItems to addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 相关搜索：每行两个词（113）
 */
public class RelatedQueryCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 2 and 0; no other builder in this package uses that pair.
        addRows(holder, card, models, getShownItems(card), 2, 0);
    }
}
