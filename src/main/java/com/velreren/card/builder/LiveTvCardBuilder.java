/*
 * Builds a live-TV card's item models by giving addRows the items that getShownItems selects from
 * the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 电视直播：每行一个频道（113）
 */
public class LiveTvCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 1 and 80, the same as ForeshowTimeAxisCardBuilder.
        addRows(holder, card, models, getShownItems(card), 1, 80);
    }
}
