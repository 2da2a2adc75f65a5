/*
 * Fills a special-banner card's model list by handing addRows the items that getShownItems
 * selects.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 专题横幅：一张大横图（109/1）
 */
public class SpecialBannerCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 1 and 140; no other builder here uses that pair.
        addRows(holder, card, models, getShownItems(card), 1, 140);
    }
}
