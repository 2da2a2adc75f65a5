/*
 * Leaves the model list exactly as it arrives, so this card type adds no item models of its own.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 预告标题：只有标题和底栏（110/2）
 */
public class ForeshowTitleCardBuilder extends CommonCardBuilder {

    /**
     * Empty on purpose: anything added here would appear on a card the class comment says has only
     * a title and footer.
     */
    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // 这类卡片没有内容行
    }
}
