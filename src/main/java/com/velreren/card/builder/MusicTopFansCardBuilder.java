/*
 * Fills a music top-fans card's model list by giving addRows the items that getShownItems picks
 * from the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 音乐榜粉丝：每行五个头像（112）
 */
public class MusicTopFansCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 5 and 50; this is the only builder with that combination.
        addRows(holder, card, models, getShownItems(card), 5, 50);
    }
}
