/*
 * Receives the pay-controller answer to a film subscription and shows success on the subscribe
 * card, in both its model and its button text.
 */
package org.velreren.android.video.cardclick;

import android.view.View;
import android.widget.TextView;

import com.velreren.video.cardview.SubscribeCardModel;

import org.velreren.android.corejar.model.PayResult;
import org.velreren.android.video.controllerlayer.PayResultListener;

/**
 * Film subscribe answer: on success the button shows that the reminder is set.
 */
class WebViewCallbackImpl implements PayResultListener {

	private final CardListenerCommon listener;

	private final SubscribeCardModel subscribeModel;

	private final TextView textView;

	private final View view;

	WebViewCallbackImpl(CardListenerCommon listener, SubscribeCardModel subscribeModel, TextView textView, View view) {
		this.listener = listener;
		this.subscribeModel = subscribeModel;
		this.textView = textView;
		this.view = view;
	}

	@Override
	public void onPayResult(PayResult payResult) {
		// A null or failed answer changes nothing, so the button keeps its previous text.
		if (payResult == null || !payResult.isSuccess()) {
			return;
		}
		// The model and the text view are guarded separately, so either one may be absent without
		// stopping the other update.
		if (subscribeModel != null) {
			subscribeModel.subscribed = true;
		}
		if (textView != null) {
			textView.setText("已设置提醒");
		}
	}
}
