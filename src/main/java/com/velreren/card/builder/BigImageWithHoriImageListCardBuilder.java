/*
 * The first shown item becomes a row with a 170-high image. The rest follow one per row at height
 * 0, so they show as text only.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 一张大图，下面是文字列表（100/5、100/7）
 */
public class BigImageWithHoriImageListCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        addBigThenRows(holder, card, models, getShownItems(card), 170, 1, 0);
    }
}
