/*
 * Fills a search video-list card's model list by giving addRows the items that getShownItems picks
 * from the card.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 搜索视频列表：每行一张图和标题（113）
 */
public class SearchVideoListCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 1 and 100, identical to SearchShortVideoSingleCardBuilder.
        addRows(holder, card, models, getShownItems(card), 1, 100);
    }
}
