/*
 * Fills a VIP sign-in card's model list by passing the items from getShownItems to the shared
 * addRows helper.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 会员签到：每行一条文字（115/1）
 */
public class VipSignModeCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Uses 1 and 0, identical to VipClubMessageCardBuilder.
        addRows(holder, card, models, getShownItems(card), 1, 0);
    }
}
