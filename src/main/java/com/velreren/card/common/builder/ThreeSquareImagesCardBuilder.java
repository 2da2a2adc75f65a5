/*
 * Builds a three-square-images card's item models by passing the items from getShownItems to the
 * addRows helper inherited from CommonCardBuilder.
 */
package com.velreren.card.common.builder;

import com.velreren.card.builder.CommonCardBuilder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 三张方图（103）
 */
public class ThreeSquareImagesCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 3 and 100, matching HorizontalScrollCardBuilder and RunManRankStarCardBuilder.
        addRows(holder, card, models, getShownItems(card), 3, 100);
    }
}
