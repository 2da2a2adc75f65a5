/*
 * Feeds a slim focus-group card's shown items to addFocus, the same helper FocusGroupCardBuilder
 * uses.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 窄焦点图：一组可轮播的窄图（116/1）
 */
public class SlimFocusGroupCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 120 where FocusGroupCardBuilder passes 180; that value is the only difference
        // between them.
        addFocus(holder, card, models, getShownItems(card), 120);
    }
}
