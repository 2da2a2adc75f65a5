/*
 * Search bar row at the top of a page. createView makes a padded TextView. Each bindViewData sets
 * its text from mSearchData or a default hint, and sets a click listener that starts
 * PhoneSearchActivity from the bind context.
 */
package com.velreren.card.viewmodel.special;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.video.search.PhoneSearchActivity;
import com.velreren.card.viewmodel.CardModelType;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * Search bar pinned at the top of a page. The page's search data, when it has any, is the hint;
 * a tap opens the search screen.
 */
public class PinnedSearchCardModel extends AbstractCardModel {
    /**
     * Stored as a plain Object; only a non-empty CharSequence is shown, and anything else, null
     * included, falls back to the string resource.
     */
    private final Object mSearchData;
    /**
     * Only read back through getId; nothing else in this class uses it.
     */
    private final String mId;

    public PinnedSearchCardModel(Object searchData, CardModelHolder holder, String id) {
        super(null, holder);
        this.mSearchData = searchData;
        this.mId = id;
    }

    public String getId() {
        return mId;
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        TextView view = new TextView(context);
        view.setTextColor(Color.GRAY);
        view.setBackgroundColor(0xfff0f0f0);
        // 10 dp in pixels: density 3.0 gives 30 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(final Context context, ViewHolder holder, ResourcesToolForPlugin resourcesTool, IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        TextView view = (TextView) holder.mRootView;
        // An empty CharSequence is treated like no data.
        if (mSearchData instanceof CharSequence && ((CharSequence) mSearchData).length() > 0) {
            view.setText((CharSequence) mSearchData);
        } else {
            view.setText(com.velreren.video.R.string.card_search_hint);
        }
        // The listener is replaced on every bind and captures that bind's context, which is why
        // context is declared final.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PhoneSearchActivity.class));
            }
        });
    }

    @Override
    public int getModelType() {
        return CardModelType.PINNED_SEARCH;
    }
}
