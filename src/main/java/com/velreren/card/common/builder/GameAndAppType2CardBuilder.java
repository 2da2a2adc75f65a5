/*
 * Builds the second-style game-and-app card's item models through the addRows helper it inherits
 * from CommonCardBuilder in the builder package, passing the items getShownItems selects.
 */
package com.velreren.card.common.builder;

import com.velreren.card.builder.CommonCardBuilder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 游戏和应用（样式二）：每行一个图标和名称（103）
 */
public class GameAndAppType2CardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 1 and 60, the same pair as SingleGameCardBuilder, unlike the 4 and 60 of
        // GameAndAppCardBuilder.
        addRows(holder, card, models, getShownItems(card), 1, 60);
    }
}
