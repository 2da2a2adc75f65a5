/*
 * Fills a hot-label card's model list by giving addRows the items that getShownItems selects from
 * the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 热词标签：每行四个（104/1）
 */
public class HotLabelCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 4 and 0; it is the only builder here that combines 4 with 0.
        addRows(holder, card, models, getShownItems(card), 4, 0);
    }
}
