/*
 * Lays out each shown item as a single-column row with a 100-high image. Title and footer rows are
 * added by CommonCardBuilder.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 商业推广：每行一张横图（103/1）
 */
public class BusinessCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        addRows(holder, card, models, getShownItems(card), 1, 100);
    }
}
