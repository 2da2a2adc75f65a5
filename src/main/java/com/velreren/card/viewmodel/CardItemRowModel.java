/*
 * Lays a flat list of items out as grid rows. addRows cuts the list into consecutive slices and
 * makes one model per slice. createView builds a horizontal strip with one equal-width cell per
 * column, and bindViewData fills cell i from item i of the slice. Columns without an item are
 * hidden but keep their space. The view type depends on the column count and on whether cells have
 * images, so a recycled strip always has the number and kind of cells that binding expects.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardItem;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * One row of a card with a fixed number of columns. Each column shows one item, as an image with
 * its title or as a text line, and a tap on it goes to the card's click listeners.
 */
public class CardItemRowModel extends AbstractCardItem {
    private final int mColumns;
    private final boolean mWithImage;
    private final int mImageHeightDp;

    public CardItemRowModel(CardStatistics statistics, List<_B> items, CardModelHolder holder, int columns,
            boolean withImage, int imageHeightDp) {
        super(statistics, items, holder);
        // Clamped to 1..5, the same range CardModelType uses, so columns 7 gives 5 cells and 0
        // gives 1.
        this.mColumns = Math.max(1, Math.min(columns, 5));
        this.mWithImage = withImage;
        this.mImageHeightDp = imageHeightDp;
    }

    /**
     * Adds to models the rows of items in order, columns items to a row.
     */
    public static void addRows(List<AbstractCardModel> models, CardStatistics statistics, List<_B> items,
            CardModelHolder holder, int columns, boolean withImage, int imageHeightDp) {
        for (int start = 0; start < items.size(); start += columns) {
            // Each row gets its own copy of the slice; with 7 items and columns 3 the rows hold
            // items 0-2, 3-5 and 6, the last one bounded by Math.min.
            List<_B> rowItems = new ArrayList<_B>(items.subList(start, Math.min(start + columns, items.size())));
            models.add(new CardItemRowModel(statistics, rowItems, holder, columns, withImage, imageHeightDp));
        }
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mColumns; i++) {
            // Width 0 with weight 1 gives every cell an equal share of the row.
            row.addView(CardViews.cell(context, mWithImage, mImageHeightDp), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, ViewHolder holder, ResourcesToolForPlugin resourcesTool, IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        LinearLayout row = (LinearLayout) holder.mRootView;
        for (int i = 0; i < row.getChildCount(); i++) {
            LinearLayout cell = (LinearLayout) row.getChildAt(i);
            // A cell past the end of the slice, or a null list, leaves item null; in a 3-column
            // row holding 1 item, cells 1 and 2 get null.
            _B item = mBList != null && i < mBList.size() ? mBList.get(i) : null;
            if (item == null) {
                // INVISIBLE rather than GONE keeps the cell's weight, so the other cells stay as
                // wide as in full rows; the listener is cleared because a recycled cell may still
                // hold an earlier item's click.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            if (mWithImage) {
                ImageView image = (ImageView) cell.getChildAt(0);
                // Rows of the same type may differ in image height.
                image.getLayoutParams().height = CardViews.dp(context, mImageHeightDp);
                CardViews.bindImage(image, item.img);
            }
            ((TextView) cell.getChildAt(cell.getChildCount() - 1)).setText(CardViews.title(item));
            holder.bindClickData(cell, new EventData(this, item), -1000000, null);
        }
    }

    @Override
    public int getModelType() {
        // For example 3 columns gives 4 with images and 22 without, so image rows and text rows
        // never share a recycled view.
        return mWithImage ? CardModelType.row(mColumns) : CardModelType.textRow(mColumns);
    }
}
