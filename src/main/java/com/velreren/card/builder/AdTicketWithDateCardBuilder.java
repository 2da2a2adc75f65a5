/*
 * Builds one single-column row per shown item with a 100-high image, placed between
 * CommonCardBuilder's title and footer.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 带日期的电影票广告（105）
 */
public class AdTicketWithDateCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        addRows(holder, card, models, getShownItems(card), 1, 100);
    }
}
