/*
 * Builds a round-image plugin-service card's item models by handing the shown items from
 * getShownItems to addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 插件服务：每行四个圆形图标（103）
 */
public class RoundImagesPluginServiceBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 4 and 50; it is the only builder with that pair.
        addRows(holder, card, models, getShownItems(card), 4, 50);
    }
}
