/*
 * Fills the model list of a card that links to the VIP purchase page, passing the items
 * getShownItems picks to addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 跳转会员购买页：每行一条文字链（110/1、110/5）
 */
public class JumpVipBuyPageCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Uses 1 and 0, the pair shared by most of the text-only builders.
        addRows(holder, card, models, getShownItems(card), 1, 0);
    }
}
