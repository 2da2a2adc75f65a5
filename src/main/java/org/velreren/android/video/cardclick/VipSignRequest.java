/*
 * Posts the VIP sign-in for a card and routes the reply. A complete answer goes to
 * onVipSignSuccess with the holder and event data kept from construction. Every other outcome ends
 * in failed.
 */
package org.velreren.android.video.cardclick;

import android.content.Context;
import android.widget.Toast;

import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.VipSignResult;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * The VIP daily sign-in from its card: an answer with data updates the card; anything else tells
 * the user it failed.
 */
class VipSignRequest extends HttpManager.Request<VipSignResult> {

	private final CardClickListener listener;
	private final Context context;
	private final AbstractCardModel.ViewHolder holder;
	private final EventData data;

	VipSignRequest(CardClickListener listener, Context context, String url, Object parser,
			Class<VipSignResult> resultClass, AbstractCardModel.ViewHolder holder, EventData data) {
		super(context, url, parser, resultClass);
		this.listener = listener;
		this.context = context;
		this.holder = holder;
		this.data = data;
	}

	@Override
	public void onResponse(VipSignResult result) {
		// Data and code must both be present. A reply missing either one counts as a failure, and
		// its msg is shown when the reply has one.
		if (result == null || result.data == null || result.code == null) {
			failed(result == null ? null : result.msg);
			return;
		}
		listener.onVipSignSuccess(holder, data, result);
	}

	@Override
	public void onErrorResponse(HttpException e) {
		failed(null);
	}

	/**
	 * Shows msg, or the default failure text when msg is null or of length zero. Without a context
	 * nothing is shown.
	 */
	private void failed(String msg) {
		if (context != null) {
			Toast.makeText(context, msg == null || msg.length() == 0 ? "打卡失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
		}
	}
}
