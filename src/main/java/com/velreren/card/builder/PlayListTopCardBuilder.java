/*
 * Builds a play-list header card through addBigThenRows, the only builder here that uses that
 * helper, fed with the card's shown items.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 播单头部：一张大图，下面是文字列表（100）
 */
public class PlayListTopCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 150, then 1 and 0; that last pair matches the text-only addRows builders.
        addBigThenRows(holder, card, models, getShownItems(card), 150, 1, 0);
    }
}
