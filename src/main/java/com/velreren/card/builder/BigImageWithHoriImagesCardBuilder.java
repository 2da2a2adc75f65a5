/*
 * The first shown item is a row with a 170-high image. The remaining shown items are laid out two
 * per row with 100-high images.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 一张大图，下面每行两张横图（100/3）
 */
public class BigImageWithHoriImagesCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        addBigThenRows(holder, card, models, getShownItems(card), 170, 2, 100);
    }
}
