/*
 * Fills a horizontal-scroll card's model list by handing addRows the items that getShownItems
 * picks from the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 横向图片：每行三张（114）
 */
public class HorizontalScrollCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 3 and 100, matching RunManRankStarCardBuilder and ThreeSquareImagesCardBuilder.
        addRows(holder, card, models, getShownItems(card), 3, 100);
    }
}
