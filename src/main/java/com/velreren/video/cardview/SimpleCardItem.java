package com.velreren.video.cardview;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreren.video.cardview.base.CardItem;
import com.velreren.video.cardview.base.CardViewHolder;
import com.velreren.video.cardview.data.CardData;
import com.velreren.video.cardview.event.CardEvent;
import com.velreren.video.cardview.event.EventType;

import org.velreren.android.corejar.model.Card;

import hessian.ViewObject;
import hessian._A;
import hessian._MUA;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the older card list that shows its slice as text: the card name for a title row (type
 * 11), a "more" link (type 3), the rank, name and singer of the chart songs of a song row (types 44
 * and 45), or the titles of the albums of its slice. A tap on an album title sends the album to the
 * click listener.
 */
public class SimpleCardItem extends CardItem {
    private final List<_A> albums = new ArrayList<_A>();
    private final List<_MUA> songs = new ArrayList<_MUA>();
    /** Number shown after the card name, e.g. the comment count of a type 28 row; 0 shows none. */
    public int count;

    public SimpleCardItem(int modelType, CardData cardData) {
        super(cardData);
        this.modelType = modelType;
    }

    @Override
    public View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        return root;
    }

    @Override
    public void bindData(CardData cardData, ViewObject viewObject) {
        super.bindData(cardData, viewObject);
        albums.clear();
        songs.clear();
        if (cardData == null || cardData.albumIds == null || viewObject == null) {
            return;
        }
        for (String id : cardData.albumIds) {
            Object obj = viewObject.albumArray == null ? null : viewObject.albumArray.get(id);
            if (obj instanceof _A) {
                albums.add((_A) obj);
            }
            obj = viewObject.muaArray == null ? null : viewObject.muaArray.get(id);
            if (obj instanceof _MUA) {
                songs.add((_MUA) obj);
            }
        }
    }

    @Override
    public void bindView(View view, CardViewHolder holder) {
        super.bindView(view, holder);
        LinearLayout root = (LinearLayout) view;
        root.removeAllViews();
        Context context = view.getContext();
        if (modelType == 11) {
            TextView title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setText(cardData == null || cardData.card == null || cardData.card.name == null ? "" : cardData.card.name);
            root.addView(title);
            return;
        }
        if (modelType == 28) {
            TextView title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setText(context.getString(com.velreren.video.R.string.card_comment_count, count));
            root.addView(title);
            return;
        }
        if (modelType == 3) {
            TextView more = new TextView(context);
            more.setTextColor(Color.rgb(0x33, 0x99, 0x33));
            more.setText(com.velreren.video.R.string.card_more);
            Card card = cardData == null ? null : cardData.card;
            more.setTag(new CardEvent(EventType.START_MORE, this, card == null ? null : new Pair<String, String>(card.name, card.more_path)));
            more.setOnClickListener(clickListener);
            root.addView(more);
            return;
        }
        for (_MUA song : songs) {
            TextView text = new TextView(context);
            text.setTextColor(Color.DKGRAY);
            text.setText(context.getString(com.velreren.video.R.string.card_song, song.rankNo, song.name, song.singer));
            root.addView(text);
        }
        for (_A album : albums) {
            TextView text = new TextView(context);
            text.setTextColor(Color.DKGRAY);
            text.setText(album._t == null ? "" : album._t);
            text.setTag(new CardEvent(EventType.START_PLAYER, this, album));
            text.setOnClickListener(clickListener);
            root.addView(text);
        }
    }
}
