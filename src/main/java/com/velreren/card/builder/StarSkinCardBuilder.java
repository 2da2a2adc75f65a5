/*
 * Fills a star-skin card's model list by giving addRows the items that getShownItems picks from
 * the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 明星皮肤：每行三张（115）
 */
public class StarSkinCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 3 and 120; it is the only builder with that combination.
        addRows(holder, card, models, getShownItems(card), 3, 120);
    }
}
