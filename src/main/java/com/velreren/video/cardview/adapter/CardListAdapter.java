package com.velreren.video.cardview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.Card;
import org.velreren.basecore.card.event.CardListEventListener;

import com.velreren.video.cardview.base.CardViewHolder;
import com.velreren.video.cardview.builder.CardBuilder2;
import com.velreren.video.cardview.model.CardItem;

/**
 * List adapter of the older card interface: the rows are the card items that CardBuilder2 makes
 * from a ViewObject. Clicks on a row's views go to the listener when it is a View.OnClickListener.
 */
public class CardListAdapter extends BaseAdapter {
    private final CardListEventListener listener;
    private final CardBuilder2 builder = new CardBuilder2();
    private final List<CardItem> items = new ArrayList<CardItem>();
    private final List<ViewObject> itemObjects = new ArrayList<ViewObject>();
    private ViewObject viewObject;

    public CardListAdapter(CardListEventListener listener) {
        this.listener = listener;
    }

    public CardListEventListener getListener() {
        return listener;
    }

    /**
     * Shows the cards of viewObject in place of the current rows.
     */
    public void setData(ViewObject viewObject) {
        items.clear();
        itemObjects.clear();
        this.viewObject = viewObject;
        addItems(viewObject);
        notifyDataSetChanged();
    }

    /**
     * Same as setData; true when the page gave rows.
     */
    public boolean setViewObject(ViewObject viewObject) {
        setData(viewObject);
        return !items.isEmpty();
    }

    /**
     * Adds the cards of viewObject (a next page) after the current rows.
     */
    public void appendData(ViewObject viewObject) {
        if (this.viewObject == null) {
            this.viewObject = viewObject;
        }
        addItems(viewObject);
        notifyDataSetChanged();
    }

    /**
     * Same as appendData; true when the page added rows.
     */
    public boolean appendViewObject(ViewObject viewObject) {
        int before = items.size();
        appendData(viewObject);
        return items.size() > before;
    }

    public ViewObject getViewObject() {
        return viewObject;
    }

    private void addItems(ViewObject vo) {
        if (vo == null) {
            return;
        }
        List<CardItem> built = builder.createCardItems(vo);
        if (built == null) {
            return;
        }
        View.OnClickListener click = listener instanceof View.OnClickListener ? (View.OnClickListener) listener : null;
        for (CardItem item : built) {
            if (item != null) {
                item.clickListener = click;
                items.add(item);
                itemObjects.add(vo);
            }
        }
    }

    public CardItem getCardItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public CardItem getCardModelHolder(int position) {
        return getCardItem(position);
    }

    /**
     * The cards of the rows first..last, each once, in row order.
     */
    public List<Card> getCardsInRange(int first, int last) {
        List<Card> cards = new ArrayList<Card>();
        for (int i = Math.max(0, first); i <= last && i < items.size(); i++) {
            CardItem item = items.get(i);
            Card card = item.cardData == null ? null : item.cardData.card;
            if (card != null && !cards.contains(card)) {
                cards.add(card);
            }
        }
        return cards;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCardItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardItem item = items.get(position);
        View view = item.createView(parent.getContext());
        item.bindData(item.cardData, itemObjects.get(position));
        item.bindView(view, new CardViewHolder());
        return view;
    }
}
