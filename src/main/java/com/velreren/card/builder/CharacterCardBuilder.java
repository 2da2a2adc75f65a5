/*
 * Lays out the shown items four per row with 80-high images. The last row may hold fewer when the
 * count is not a multiple of four.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 角色：每行四个角色头像（102/1、107/1）
 */
public class CharacterCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        addRows(holder, card, models, getShownItems(card), 4, 80);
    }
}
