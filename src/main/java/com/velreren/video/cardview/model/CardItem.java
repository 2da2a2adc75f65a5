package com.velreren.video.cardview.model;

import android.content.Context;
import android.view.View;

import hessian.ViewObject;

import com.velreren.video.cardview.base.CardViewHolder;
import com.velreren.video.cardview.data.CardData;

/**
 * One row of a card list (CardListAdapter): it makes its view, binds its CardData into it, and
 * carries what the statistics of a click on it need.
 */
public class CardItem {
    /** The card slice this row shows. */
    public CardData cardData;
    /** Kind of row, as the item factory numbers it. */
    public int modelType;
    /** Rounded corners: 1 top, 2 bottom, 5 both. */
    public int roundType;
    public int fromType;
    public int fromSubType;
    public int overrideFromType;
    public int overrideFromSubType;
    public String pingbackPrefix = "";
    public boolean pingbackAltType;
    public boolean checkRc;
    public String statisticExtra = "";
    /** Listener the adapter sets for the clickable views of the row. */
    public View.OnClickListener clickListener;

    public CardItem() {
    }

    public CardItem(CardData cardData) {
        this.cardData = cardData;
    }

    public View createView(Context context) {
        return new View(context);
    }

    public void bindView(View view, CardViewHolder holder) {
    }

    public void bindData(CardData cardData, ViewObject viewObject) {
        this.cardData = cardData;
    }

    public int getFromType() {
        if (fromType > 0) {
            return fromType;
        }
        return cardData != null && cardData.card != null ? cardData.card.from_type : 0;
    }

    public int getFromSubType() {
        if (fromSubType > 0) {
            return fromSubType;
        }
        return cardData != null && cardData.card != null ? cardData.card.from_subtype : 0;
    }

    /**
     * The card's click event ("event_id=..&bkt=..&area=..&cid=..&fromType=..&tag=.."), the event
     * part of the card's click pingback (CardPingbackSender.buildMainUiClickPingback).
     */
    public String getCardPosition() {
        return cardData != null && cardData.card != null && cardData.card.event != null ? cardData.card.event : "";
    }

    public int getShowType() {
        return cardData != null && cardData.card != null ? cardData.card.show_type : 0;
    }

    public int getSubShowType() {
        return cardData != null && cardData.card != null ? cardData.card.subshow_type : 0;
    }

    public int getCardType() {
        return getShowType();
    }

    public int getSubType() {
        return getSubShowType();
    }

    public String getCardId() {
        return cardData != null && cardData.card != null ? cardData.card.card_id : "";
    }

    public String getBlockId() {
        return getStatBlock();
    }

    /**
     * Id the click pingback of this row is sent under: the prefix and the card's position.
     */
    public String getPingbackId() {
        return (pingbackPrefix == null ? "" : pingbackPrefix) + (cardData == null ? 0 : cardData.position);
    }

    public String getStatPage() {
        return cardData != null && cardData.card != null && cardData.card._pos != null ? cardData.card._pos : "";
    }

    public String getStatBlock() {
        return getCardId();
    }

    public String getStatPosition() {
        return String.valueOf(cardData == null ? 0 : cardData.index);
    }

    public String getStatExtra() {
        return statisticExtra == null ? "" : statisticExtra;
    }
}
