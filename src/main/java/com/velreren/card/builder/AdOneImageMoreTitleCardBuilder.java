/*
 * Each shown item gets a row of its own, one column wide, with a 120-high image. Only the first
 * card_shownum items are used.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 广告：一张图和多行标题（103/8、103/9、103/10）
 */
public class AdOneImageMoreTitleCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        addRows(holder, card, models, getShownItems(card), 1, 120);
    }
}
