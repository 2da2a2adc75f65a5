package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.model.PayResult;
import org.velreren.android.corejar.model.SubscribeResult;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Hands the subscribe result to the caller's listener: the result's code with the parsed result,
 * or an empty code when the request failed.
 */
class SubscribeHttpCallback implements HttpManager.IHttpRequestCallBack {
	private FilmSubscribeManager owner;
	private PayResultListener listener;

	SubscribeHttpCallback(FilmSubscribeManager owner, PayResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onResponse(Object response) {
		if (listener == null) {
			return;
		}
		String code = response instanceof SubscribeResult ? ((SubscribeResult) response).code : "";
		listener.onPayResult(new PayResult(code, response));
	}

	@Override
	public void onErrorResponse(HttpException error) {
		if (listener != null) {
			listener.onPayResult(new PayResult("", null));
		}
	}
}
