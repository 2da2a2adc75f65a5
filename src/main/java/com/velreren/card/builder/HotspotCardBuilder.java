/*
 * Builds a hotspot card's item models by handing the items from getShownItems to the shared
 * addRows helper.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 热点：每行一张大横图（100）
 */
public class HotspotCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 1 and 160, the same values PopupActivityCardBuilder uses.
        addRows(holder, card, models, getShownItems(card), 1, 160);
    }
}
