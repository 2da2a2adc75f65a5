/*
 * Builds a subscribe card's item models by giving addRows the items that getShownItems picks from
 * the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 订阅：每行一个订阅号（101/1）
 */
public class SubscribeCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 1 and 60, matching SingleGameCardBuilder and GameAndAppType2CardBuilder.
        addRows(holder, card, models, getShownItems(card), 1, 60);
    }
}
