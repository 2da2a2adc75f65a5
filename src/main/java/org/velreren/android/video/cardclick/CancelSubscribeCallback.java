/*
 * Handles the pay service's answer to a subscription cancel started from a card. A null or failed
 * result only shows a toast, using the row's root view for its context. On success the item's
 * "sub_state" extra is set to "0", and the card adapter is asked to redraw the holder's card
 * model. When there is no holder, null is passed as the model.
 */
package org.velreren.android.video.cardclick;

import android.widget.Toast;

import org.velreren.android.corejar.model.PayResult;
import org.velreren.android.video.controllerlayer.PayResultListener;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * Answer of cancelling a film subscription from a card: on success the item is marked not
 * subscribed ("sub_state" 0) and the row is drawn again.
 */
class CancelSubscribeCallback implements PayResultListener {

	private final CardClickListener listener;
	private final EventData data;
	private final AbstractCardModel.ViewHolder holder;
	private final ICardAdapter adapter;

	CancelSubscribeCallback(CardClickListener listener, EventData data, AbstractCardModel.ViewHolder holder,
			ICardAdapter adapter) {
		this.listener = listener;
		this.data = data;
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onPayResult(PayResult payResult) {
		if (payResult == null || !payResult.isSuccess()) {
			// The toast needs a context, so it is skipped when there is no holder or root view.
			if (holder != null && holder.mRootView != null) {
				Toast.makeText(holder.mRootView.getContext(), "取消订阅失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Only a _B item with an existing other map is updated; otherwise the redraw still runs
		// with unchanged data.
		if (data != null && data.data instanceof _B && ((_B) data.data).other != null) {
			((_B) data.data).other.put("sub_state", "0");
		}
		if (adapter != null) {
			adapter.notifyDataChanged(holder == null ? null : holder.mCardModel);
		}
	}
}
