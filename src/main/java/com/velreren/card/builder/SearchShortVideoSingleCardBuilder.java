/*
 * Fills a single short-video search card's model list by handing addRows the items that
 * getShownItems selects.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 搜索短视频：每行一张横图（113/1）
 */
public class SearchShortVideoSingleCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 1 and 100, the same pair as SearchVideoListCardBuilder, so the two build the same
        // way.
        addRows(holder, card, models, getShownItems(card), 1, 100);
    }
}
