/*
 * The first shown item becomes a row with a 120-high image. The remaining items go two per row
 * with 100-high images.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 大头像订阅：一张大图，下面每行两张横图（101）
 */
public class BigHeadSubscribeCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        addBigThenRows(holder, card, models, getShownItems(card), 120, 2, 100);
    }
}
