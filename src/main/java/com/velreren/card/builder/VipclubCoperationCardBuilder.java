/*
 * Builds a VIP club cooperation card's item models by giving addRows the items that getShownItems
 * picks from the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 会员俱乐部合作：每行两张横图（115）
 */
public class VipclubCoperationCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 2 and 80; no other builder in this package uses that pair.
        addRows(holder, card, models, getShownItems(card), 2, 80);
    }
}
