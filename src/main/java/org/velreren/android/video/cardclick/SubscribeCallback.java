/*
 * Handles the pay-controller answer to a subscription started from a card. On success it updates
 * the item model first, then starts the flight animation, then redraws the row, so the redrawn row
 * reads the new state.
 */
package org.velreren.android.video.cardclick;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.velreren.android.corejar.model.PayResult;
import org.velreren.android.video.controllerlayer.PayResultListener;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * Answer of a film subscription from a card: on success the item is marked subscribed
 * ("sub_state" 1), a copy of the tapped view flies to the subscription entry and the row is drawn
 * again.
 */
class SubscribeCallback implements PayResultListener {

	private final CardClickListener listener;
	private final EventData data;
	private final ICardAdapter adapter;
	private final View view;
	private final AbstractCardModel.ViewHolder holder;

	SubscribeCallback(CardClickListener listener, EventData data, ICardAdapter adapter, View view,
			AbstractCardModel.ViewHolder holder) {
		this.listener = listener;
		this.data = data;
		this.adapter = adapter;
		this.view = view;
		this.holder = holder;
	}

	@Override
	public void onPayResult(PayResult payResult) {
		// A failure stops here with sub_state untouched, so the card still offers subscribing.
		if (payResult == null || !payResult.isSuccess()) {
			if (view != null) {
				Toast.makeText(view.getContext(), "订阅失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Only _B items that carry an other map get the mark; any other event data is left as it
		// is.
		if (data != null && data.data instanceof _B && ((_B) data.data).other != null) {
			((_B) data.data).other.put("sub_state", "1");
		}
		// A view with zero width has nothing drawn to copy, and the flight needs an Activity
		// window to host it.
		if (view != null && view.getContext() instanceof Activity && view.getWidth() > 0) {
			int[] location = new int[2];
			// The flight starts from the view's top-left corner in window coordinates.
			view.getLocationInWindow(location);
			View flying = copyOf(view);
			if (flying != null) {
				listener.startSubscriptAnimation(flying, location, (Activity) view.getContext());
			}
		}
		if (adapter != null) {
			adapter.notifyDataChanged(holder == null ? null : holder.mCardModel);
		}
	}

	/**
	 * Builds a separate ImageView showing a snapshot of view, or returns null when no drawing
	 * cache could be made.
	 */
	private static View copyOf(View view) {
		view.setDrawingCacheEnabled(true);
		Bitmap cache = view.getDrawingCache();
		// The cache bitmap is copied before the cache is switched off, because turning it off
		// releases the cached bitmap.
		Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
		view.setDrawingCacheEnabled(false);
		if (bitmap == null) {
			return null;
		}
		ImageView copy = new ImageView(view.getContext());
		copy.setImageBitmap(bitmap);
		return copy;
	}
}
