/*
 * Fills a RunMan PK card's model list by passing the items getShownItems selects to addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 跑男 PK：每行两张（112）
 */
public class RunManPKCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 2 and 120; no other builder here uses that combination.
        addRows(holder, card, models, getShownItems(card), 2, 120);
    }
}
