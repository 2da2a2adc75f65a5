/*
 * Turns a four-image-with-topic card into item models by passing the items getShownItems selects
 * to addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 四张横图和话题：每行两张（115）
 */
public class FourHoriImageWithTopicCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 2 and 90; no other builder in this package uses that pair.
        addRows(holder, card, models, getShownItems(card), 2, 90);
    }
}
