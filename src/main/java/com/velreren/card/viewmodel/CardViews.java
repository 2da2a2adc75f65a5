package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.TEXT;
import org.velreren.basecore.imageloader.ImageLoader;

/**
 * Small view helpers shared by the card rows.
 */
final class CardViews {

    private CardViews() {
    }

    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        return view;
    }

    /**
     * A card's root: a LinearLayout of the given orientation with padding pad on every side.
     */
    static LinearLayout box(Context context, int orientation, int pad) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(orientation);
        box.setPadding(pad, pad, pad, pad);
        return box;
    }

    /**
     * A button: white 13sp text on the given colour, padded pad across and pad / 2 down.
     */
    static TextView button(Context context, int background, int pad) {
        TextView button = text(context, 13, Color.WHITE);
        button.setBackgroundColor(background);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        return button;
    }

    /**
     * The hidden "+1" that floats up when a vote is counted.
     */
    static TextView addOne(Context context, int sp, int color) {
        TextView addOne = text(context, sp, color);
        addOne.setText("+1");
        addOne.setVisibility(android.view.View.INVISIBLE);
        return addOne;
    }

    /**
     * Shows the "+1" of addOne and floats it up and out.
     */
    static void floatAddOne(View addOne) {
        addOne.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -addOne.getHeight() * 2));
        set.addAnimation(new AlphaAnimation(1.0F, 0.0F));
        set.setDuration(800L);
        set.setFillAfter(true);
        addOne.startAnimation(set);
    }

    /**
     * Text of the item's meta line at index, or "" when it has none there.
     */
    static String meta(_B item, int index) {
        return item.meta != null && item.meta.size() > index && item.meta.get(index) != null ? item.meta.get(index).text : "";
    }

    /**
     * The item's "other" value under key, or "".
     */
    static String other(_B item, String key) {
        String value = item.other == null ? null : item.other.get(key);
        return value == null ? "" : value;
    }

    /**
     * A cell: optional image with the item's first text line under it.
     */
    static LinearLayout cell(Context context, boolean withImage, int imageHeightDp) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 4);
        cell.setPadding(pad, pad, pad, pad);
        if (withImage) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xffe0e0e0);
            cell.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, imageHeightDp)));
        }
        cell.addView(text(context, 13, Color.DKGRAY), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    /**
     * Text of an item: its first meta line, else its click event text, else its own txt.
     */
    static String title(_B item) {
        if (item == null) {
            return "";
        }
        List<TEXT> meta = item.meta;
        if (meta != null && !meta.isEmpty() && meta.get(0) != null && meta.get(0).text != null) {
            return meta.get(0).text;
        }
        if (item.click_event != null && item.click_event.txt != null) {
            return item.click_event.txt;
        }
        return item.txt == null ? "" : item.txt;
    }

    static void bindImage(ImageView image, String url) {
        image.setTag(url);
        ImageLoader.loadImage(image);
    }
}
