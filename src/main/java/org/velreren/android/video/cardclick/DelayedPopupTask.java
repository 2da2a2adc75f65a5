/*
 * Handles the result of a film unsubscribe. A null or failed result changes nothing. Success marks
 * the subscribe card model as not subscribed and resets the button text to the reminder label.
 * Either target may be null and is then skipped.
 */
package org.velreren.android.video.cardclick;

import android.widget.TextView;

import com.velreren.video.cardview.SubscribeCardModel;

import org.velreren.android.corejar.model.PayResult;
import org.velreren.android.video.controllerlayer.PayResultListener;

/**
 * Film unsubscribe answer: on success the button offers the reminder again.
 */
class DelayedPopupTask implements PayResultListener {

	private final CardListenerCommon listener;

	private final SubscribeCardModel subscribeModel;

	private final TextView textView;

	DelayedPopupTask(CardListenerCommon listener, SubscribeCardModel subscribeModel, TextView textView) {
		this.listener = listener;
		this.subscribeModel = subscribeModel;
		this.textView = textView;
	}

	@Override
	public void onPayResult(PayResult payResult) {
		if (payResult == null || !payResult.isSuccess()) {
			return;
		}
		if (subscribeModel != null) {
			subscribeModel.subscribed = false;
		}
		if (textView != null) {
			textView.setText("上线通知");
		}
	}
}
