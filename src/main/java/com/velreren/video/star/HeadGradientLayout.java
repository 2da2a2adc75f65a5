/*
 * Builds the whole star page in code. A full-size RecyclerView sits at the back, with a 48dp top
 * bar over it whose white background starts fully transparent, and a retry view that starts
 * hidden. The header (cover, photo, four fact lines and a folding description) is built with
 * RecyclerView layout params but is not added to any parent here. Children are stacked in the
 * order added, so the top bar and retry view draw over the list. Apart from headerView and
 * setTopAlpha, the children get no fields, so other code has to reach them by the ids set here.
 */
package com.velreren.video.star;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.video.R;

/**
 * Star page layout: the card list under a top bar whose background fades in as the list scrolls,
 * the list's header (cover, photo and the star's facts) and the retry view.
 */
public class HeadGradientLayout extends FrameLayout {

    /** Header of the list: cover, photo, description and facts. */
    public final View headerView;

    /**
     * Kept as a field because setTopAlpha changes its background later; every other child is
     * reached only by id.
     */
    private final LinearLayout topLayout;

    public HeadGradientLayout(Context context) {
        super(context);
        // Added first so that it draws beneath the top bar and the retry view added after it.
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.waterfull_listview);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topLayout = new LinearLayout(context);
        topLayout.setId(R.id.layout_header);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setBackgroundColor(Color.WHITE);
        // Alpha 0 hides only the white background; the back arrow and title in the bar stay
        // visible over the list until setTopAlpha raises it.
        topLayout.getBackground().setAlpha(0);
        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setId(R.id.starpedia_top_bar);
        ImageView back = new ImageView(context);
        back.setId(R.id.back);
        back.setImageResource(R.drawable.qy_common_title_arrow_close);
        back.setPadding(20, 20, 20, 20);
        topBar.addView(back, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setId(R.id.title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.addView(title, titleParams);
        topLayout.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The height is 48dp turned into pixels by the screen density, e.g. 48 × 3.0 = 144 px; the
        // int cast drops any fraction.
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));

        // Fills the whole layout when shown, covering the list and the top bar, and starts GONE so
        // it takes no space until needed.
        LinearLayout retry = new LinearLayout(context);
        retry.setId(R.id.retry_view);
        retry.setGravity(Gravity.CENTER);
        retry.setVisibility(View.GONE);
        TextView refresh = new TextView(context);
        refresh.setId(R.id.refresh_button);
        refresh.setText(R.string.tap_to_refresh);
        retry.addView(refresh);
        addView(retry, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Not attached to this layout; its RecyclerView params only fit once the list puts it in
        // as a row.
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setId(R.id.star_bg_img);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is full width and 160dp tall, e.g. 320 px at density 2.0.
        header.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        ImageView photo = new ImageView(context);
        photo.setId(R.id.star_photo);
        int photoSize = (int) (80 * getResources().getDisplayMetrics().density);
        header.addView(photo, new LinearLayout.LayoutParams(photoSize, photoSize));
        // One empty TextView per id, added in this order below the photo.
        int[] factIds = { R.id.occupation, R.id.birthday, R.id.height, R.id.birthplace };
        for (int id : factIds) {
            TextView fact = new TextView(context);
            fact.setId(id);
            header.addView(fact);
        }
        // Added last, so the description sits under the facts and shows three lines until tapped.
        ExpandTextView desc = new ExpandTextView(context);
        desc.setId(R.id.desc);
        header.addView(desc);
        headerView = header;
    }

    /**
     * How far the top bar's background shows, 0 (clear) to 255 (solid).
     */
    public void setTopAlpha(int alpha) {
        // Clamps the value to the drawable's range, e.g. 300 becomes 255, -20 becomes 0, and 128
        // stays as it is.
        topLayout.getBackground().setAlpha(Math.max(0, Math.min(255, alpha)));
    }
}
