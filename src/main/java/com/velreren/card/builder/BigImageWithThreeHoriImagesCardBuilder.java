/*
 * The first shown item becomes a 170-high image row. The remaining items go three per row with
 * smaller 80-high images.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 一张大图，下面每行三张小横图（100）
 */
public class BigImageWithThreeHoriImagesCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        addBigThenRows(holder, card, models, getShownItems(card), 170, 3, 80);
    }
}
