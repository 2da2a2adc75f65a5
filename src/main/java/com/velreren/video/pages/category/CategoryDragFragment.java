/*
 * Runs the CUSTOM category page, where channels can be dragged to reorder them or moved between
 * groups. An ItemTouchHelper is attached in onViewCreated with a DragCallback bound to this
 * fragment. moveItem, refreshRange and onItemDropped change CategoryManager2 first and then send
 * the matching adapter notification. onItemPicked copies the picked item into the overlay view and
 * animates it to the slot returned by addChannelToTop, then hands completion to
 * InsertAnimationCallback.
 */
package com.velreren.video.pages.category;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.video.R;

import org.velreren.android.video.controllerlayer.category.CategoryManager;
import org.velreren.android.video.controllerlayer.category.CategoryManager2;
import org.velreren.android.video.controllerlayer.category.CategoryPageMode;
import org.velreren.basecore.utils.ScreenTool;

public class CategoryDragFragment extends BaseCategoryFragment{


	@Override
	public CategoryPageMode getCategoryType() {
		return CategoryPageMode.CUSTOM;
	}

	@Override
	public CategoryDataSource createDataSource() {
		return new CategoryDataSourceImpl(this);
	}

	protected ItemTouchHelper itemTouchHelper;
	/**
	 * Set inside createItemTouchHelper; getMovementFlags dereferences it, so the helper must be
	 * created first.
	 */
	protected ItemTouchHelper.Callback touchCallback;
	
	

	public ItemTouchHelper createItemTouchHelper() {
		touchCallback = createTouchCallback();
		return new ItemTouchHelper(touchCallback);
	}

	public ItemTouchHelper.Callback createTouchCallback() {
		return new DragCallback(this);
	}

	/**
	 * The model moves first so the adapter binds the new order when it handles the move
	 * notification.
	 */
	public void moveItem(int fromPosition, int toPosition) {
		CategoryManager2.getInstance().moveItem(fromPosition, toPosition);
		getItemAdapter().notifyItemMoved(fromPosition, toPosition);
	}

	protected void attachTouchHelper(RecyclerView recyclerView) {
		itemTouchHelper = createItemTouchHelper();
		itemTouchHelper.attachToRecyclerView(recyclerView);
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		attachTouchHelper(recyclerView);
	}
	
	/**
	 * The position is read before the model changes, and the removal is notified at that old
	 * position. The insertion uses the total count as it stands after moveToPersonal, which is one
	 * past the last index.
	 */
	public void onItemDropped(CategoryItemAdapter.CategoryTtemViewHolder holder) {
		int position = holder.getAdapterPosition();
		notifyItemChangedAt(CategoryManager2.getInstance().moveToPersonal(position));
		removeItemAt(position);
		insertItemAt(CategoryManager2.getInstance().getTotalCount());
	}

	private void removeItemAt(int position) {
		getItemAdapter().notifyItemRemoved(position);
	}

	private void notifyItemChangedAt(int position) {
		getItemAdapter().notifyItemChanged(position);
	}

	private void insertItemAt(int position) {
		getItemAdapter().notifyItemInserted(position);
	}

	@Override
	protected boolean isDragEnabled(RecyclerView.ViewHolder holder) {
		return CategoryManager.isMenuItemEnabled(holder.getAdapterPosition(), getCategoryType());
	}

	/**
	 * Allows drags in all four directions and swipes toward start or end; returning 0 disables
	 * both for items that CategoryManager does not enable.
	 */
	public int getMovementFlags(RecyclerView.ViewHolder holder) {
		if (isDragEnabled(holder)) {
			return touchCallback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.START | ItemTouchHelper.END);
		}
		return 0;
	}

	/**
	 * moveRangeToCustom returns the positions whose rows must be rebound after the range moves.
	 */
	public void refreshRange(int fromPosition, int toPosition) {
		for (Integer p : CategoryManager2.getInstance().moveRangeToCustom(fromPosition, toPosition)) {
			notifyItemChangedAt(p);
		}
	}

	/**
	 * Kept so that starting a new flight cancels the one still running on the overlay.
	 */
	protected ViewPropertyAnimatorCompat itemAnimator;

	private void animateItemTo(int from, int to, Runnable animatorCallbacl) {
		if (itemAnimator != null) {
			itemAnimator.cancel();
		}
		int[] offset = computeOffset(from, to);
		itemAnimator = ViewCompat.animate(overlayView);
		// Translates the overlay relative to where it is now, over 400 ms; MoveAnimationListener
		// receives the caller's completion runnable.
		itemAnimator.setDuration(400).translationXBy(offset[0]).translationYBy(offset[1]).setListener(new MoveAnimationListener(this, animatorCallbacl)).start();
	}

	public void onItemPicked(CategoryItemAdapter.CategoryTtemViewHolder holder) {
		
		int from = holder.getAdapterPosition();
		int to = CategoryManager2.getInstance().addChannelToTop(from);
		// A result of -1 means nothing was added, so the item is not refreshed, no overlay is
		// shown and isAnimating stays unchanged.
		if (to == -1)
			return;
		notifyItemChangedAt(from);
		showDragView(holder);
		isAnimating = true;
		animateItemTo(from, to, new InsertAnimationCallback(this, to));
	}



	/**
	 * Uses 3 spans, matching the base grid. X travel is the column difference times the item
	 * width. Y travel is (row difference + 2) times the item height, minus twice the header
	 * height, plus the top bar height.
	 */
	private int[] computeOffset(int from, int to) {
		int offset[] = new int[2];

		GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
		int toX = gridLayoutManager.getSpanSizeLookup().getSpanIndex(to, 3);
		int fromX = gridLayoutManager.getSpanSizeLookup().getSpanIndex(from, 3);
		int toY = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(to, 3);
		int fromY = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(from, 3);
		int a = (toY - fromY + 2) * getItemAdapter().itemHeight - (getItemAdapter().getHeaderHeight() * 2) + CategoryManager.getTopBarHeight(activity);
		offset[0] = (toX - fromX) * getItemAdapter().getItemWidth();
		offset[1] = a;
			if (screenHeight == 0) {
				screenHeight = ScreenTool.getHeight(activity);
			}
			// keep the vertical travel within about one screen height
			if (Math.abs(offset[1]) > screenHeight*1.2f && screenHeight > 200) {
				offset[1] = (int) (offset[1] > 0 ? screenHeight*1.1f: -screenHeight*1.1f);
			}

		return offset;
	}

	/**
	 * Read lazily on the first computeOffset call; 0 means not yet read.
	 */
	private int screenHeight = 0;
	private boolean isDragging = false;
	boolean isAnimating = false;

	private BitmapDrawable createDragDrawable(int width, int height) {
		float radius = 4f;
		float dx = 4f;
		float dy = 4f;
		float shadowSize = 4f;
		// Uses integer division, so a width of 200 gives padding 48 and a bitmap of 248 by
		// height+48.
		int padding = width / 10 * 2 + 8;
		int bufferWidth = width + padding;
		int bufferHeight = padding + height;
		Bitmap bitmap = Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.ARGB_4444);
		Canvas frameCanvas = new Canvas(bitmap);
		RectF rect = new RectF(shadowSize, shadowSize, bufferWidth - shadowSize, bufferHeight - shadowSize);
		float cornerRadius = 0f;
		// With dx and dy both 4, the rectangle sits 8 px inside each edge, leaving room for the
		// grey shadow offset by 4,4. A corner radius of 0 gives square corners.
		if (dy > 0) {
			rect.top += dy;
			rect.bottom -= dy;
		} else if (dy < 0) {
			rect.top += Math.abs(dy);
			rect.bottom -= Math.abs(dy);
		}
		if (dx > 0) {
			rect.left += dx;
			rect.right -= dx;
		} else if (dx < 0) {
			rect.left += Math.abs(dx);
			rect.right -= Math.abs(dx);
		}

		Paint shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.WHITE);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setShadowLayer(radius, dx, dy, 0xFFCCCCCC);
		frameCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
		return bitmapDrawable;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Resetting both flags keeps an interrupted drag or flight from blocking input after the
		// user returns.
		isDragging = false;
		isAnimating = false;
	}

	private void showDragView(CategoryItemAdapter.CategoryTtemViewHolder holder) {
		overlayView.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView) overlayView.findViewById(R.id.drag_image_icon);
		imageView.setImageDrawable(holder.icon.getDrawable());
		TextView textView = (TextView) overlayView.findViewById(R.id.drag_text_desc);
		textView.setText(holder.title.getText());

		float offsetX = holder.itemView.getX();
		float offsetY = holder.itemView.getY();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();
		// The overlay's top margin is the item's Y minus the top bar height. The cast assumes the
		// overlay sits in a RelativeLayout.
		int marginTop = (int) (offsetY - CategoryManager.getTopBarHeight(activity));

		if (layoutParams != null) {
			layoutParams.setMargins((int)offsetX, marginTop, 0, 0);
			// Both branches end with the overlay sized to the item's current width and height.
			layoutParams.width = layoutParams.width == holder.itemView.getWidth()? layoutParams.width: holder.itemView.getWidth();
			layoutParams.height = layoutParams.height == holder.itemView.getHeight()? layoutParams.height: holder.itemView.getHeight();
		}
	}

}
