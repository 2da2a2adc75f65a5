/*
 * Fills the category grid from a list of CategoryItem, choosing the row kind from each item's
 * type. Type 1 becomes a channel cell of icon and name, a third of the given width wide. Type 0
 * becomes a label row, and any other type a thin gray bar built from the same row. Channel taps go
 * to the CategoryDataSource.
 */
package com.velreren.video.pages.category;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.controllerlayer.category.CategoryItem;
import org.velreren.android.video.controllerlayer.category.CategoryPageMode;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.imageloader.ImageLoader;

/**
 * Adapter of the category grid: section labels (type 0), channels (type 1, three to a row) and
 * spacer bars (type 2). A tap on a channel goes to the data source.
 */
public class CategoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Cell of one channel: its icon over its name.
	 */
	public static class CategoryTtemViewHolder extends RecyclerView.ViewHolder {
		public ImageView icon;
		public TextView title;

		CategoryTtemViewHolder(LinearLayout itemView) {
			super(itemView);
			icon = (ImageView) itemView.getChildAt(0);
			title = (TextView) itemView.getChildAt(1);
		}
	}

	static class LabelViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		TextView subtitle;

		LabelViewHolder(LinearLayout itemView) {
			super(itemView);
			title = (TextView) itemView.getChildAt(0);
			subtitle = (TextView) itemView.getChildAt(1);
		}
	}

	private final CategoryDataSource dataSource;
	private final CategoryPageMode pageMode;
	private final int itemWidth;
	/** Height in pixels of a channel cell. */
	public int itemHeight;
	private int headerHeight;
	private List<CategoryItem> items = new ArrayList<CategoryItem>();

	public CategoryItemAdapter(CategoryDataSource dataSource, CategoryPageMode pageMode, int width) {
		this.dataSource = dataSource;
		this.pageMode = pageMode;
		// Cell width is a third of the given width and the height is three quarters of that, both
		// truncated. A width of 1080 gives 360 by 270, and a width of 1000 gives 333 by 249.
		this.itemWidth = width / 3;
		this.itemHeight = itemWidth * 3 / 4;
	}

	public void setData(List<CategoryItem> data) {
		// A null list becomes an empty one, so counting and binding never see null. A non-null
		// list is kept by reference.
		items = data == null ? new ArrayList<CategoryItem>() : data;
		notifyDataSetChanged();
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getRowHeight() {
		return itemHeight;
	}

	/**
	 * Returns 0 until the first view holder is created, because the header height is only measured
	 * then.
	 */
	public int getHeaderHeight() {
		return headerHeight;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The item's own type is the view type, so creating and binding agree on which holder a
		// position gets.
		return items.get(position).type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		// Computed once, as 40dp, from the display metrics of the first parent.
		if (headerHeight == 0) {
			headerHeight = dp(context, 40);
		}
		LinearLayout layout = new LinearLayout(context);
		if (viewType == 1) {
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
			ImageView icon = new ImageView(context);
			layout.addView(icon, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
			TextView title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			title.setSingleLine(true);
			layout.addView(title);
			return new CategoryTtemViewHolder(layout);
		}
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
				viewType == 0 ? headerHeight : dp(context, 8)));
		TextView title = new TextView(context);
		title.setTextColor(Color.BLACK);
		// With zero width and weight 1, the title takes all free space and pushes the subtitle to
		// the right end.
		layout.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView subtitle = new TextView(context);
		subtitle.setTextColor(Color.GRAY);
		layout.addView(subtitle);
		if (viewType != 0) {
			layout.setBackgroundColor(0xfff0f0f0);
		}
		return new LabelViewHolder(layout);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final CategoryItem item = items.get(position);
		if (holder instanceof CategoryTtemViewHolder) {
			final CategoryTtemViewHolder cell = (CategoryTtemViewHolder) holder;
			_B b = item.bItem;
			// The name prefers the click event's text over the item's own text, and it is empty
			// when the item has no data.
			cell.title.setText(b == null ? "" : b.click_event != null && b.click_event.txt != null ? b.click_event.txt : b.txt);
			// The icon's tag is set to the image value before loadImage is called on the view. An
			// item with no data gives a null tag.
			cell.icon.setTag(b == null ? null : b.img);
			ImageLoader.loadImage(cell.icon);
			// On the custom page a channel already in the custom queue is shown faded.
			cell.itemView.setAlpha(pageMode == CategoryPageMode.CUSTOM && item.isInCustom() ? 0.4f : 1f);
			// A new listener is set on each bind and captures this position's item, so a recycled
			// cell never reports its previous item.
			cell.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dataSource != null) {
						dataSource.onItemClick(cell, item);
					}
				}
			});
		} else if (holder instanceof LabelViewHolder) {
			LabelViewHolder label = (LabelViewHolder) holder;
			label.title.setText(item.title == null ? "" : item.title);
			label.subtitle.setText(item.subtitle == null ? "" : item.subtitle);
		}
	}

	private static int dp(Context context, int value) {
		// Converts density-independent pixels to pixels using the context's display metrics,
		// truncating to a whole number.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
