/*
 * Builds a RunMan star-rank card's item models by passing the shown items from getShownItems to
 * addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 跑男明星排行：每行三个（112/1）
 */
public class RunManRankStarCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 3 and 100, matching HorizontalScrollCardBuilder and ThreeSquareImagesCardBuilder.
        addRows(holder, card, models, getShownItems(card), 3, 100);
    }
}
