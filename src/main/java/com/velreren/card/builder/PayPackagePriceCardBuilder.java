/*
 * Fills a pay-package price card's model list by passing the items from getShownItems to addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 付费套餐价格：每行三个价格（114/1）
 */
public class PayPackagePriceCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 3 and 0, the same pair as HorizontalTimeAxisCardBuilder and
        // MovieHotWordCardBuilder.
        addRows(holder, card, models, getShownItems(card), 3, 0);
    }
}
