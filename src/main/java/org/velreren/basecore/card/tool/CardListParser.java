package org.velreren.basecore.card.tool;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;

/**
 * Turns the cards of a page into CardModelHolders, each built by the builder that the factory gives
 * for the card's show_type and subshow_type. Cards without a builder or without models are left out.
 */
public class CardListParser {

    /**
     * Gives the builder of a kind of card, or null when that kind is not shown.
     */
    public interface CardBuilderFactory {
        ICardBuilder getBuilder(int cardType, int cardSubType, CardMode cardMode);
    }

    public static List<CardModelHolder> parse(Page page, CardBuilderFactory factory) {
        if (page == null) {
            return new ArrayList<CardModelHolder>();
        }
        return parse(page.cards, factory);
    }

    public static List<CardModelHolder> parse(List<Card> cards, CardBuilderFactory factory) {
        List<CardModelHolder> holders = new ArrayList<CardModelHolder>();
        if (cards == null || factory == null) {
            return holders;
        }
        for (Card card : new ArrayList<Card>(cards)) {
            if (card == null) {
                continue;
            }
            CardModelHolder holder = new CardModelHolder(card, new java.util.LinkedList<org.velreren.basecore.card.view.AbstractCardModel>());
            ICardBuilder builder = factory.getBuilder(card.show_type, card.subshow_type, holder.getCardMode());
            if (builder == null) {
                continue;
            }
            holder.reBuild(builder);
            if (holder.mModelList != null && !holder.mModelList.isEmpty()) {
                holders.add(holder);
            }
        }
        return holders;
    }
}
