/*
 * Footer row with fixed text, shown after the last page. It has no statistics, since null is
 * passed to the super constructor. It has no bindViewData override, so the text is set once in
 * createView from a string resource and does not change per bind.
 */
package com.velreren.card.viewmodel.special;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velreren.card.viewmodel.CardModelType;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * Last row of a page that has no further pages.
 */
public class LogoFootCardModel extends AbstractCardModel {

    public LogoFootCardModel(CardModelHolder holder) {
        super(null, holder);
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        // 16 dp in pixels, cut to an int: density 2.0 gives 32 px and density 1.5 gives 24.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(com.velreren.video.R.string.card_logo_foot);
        return view;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public int getModelType() {
        return CardModelType.LOGO_FOOT;
    }
}
