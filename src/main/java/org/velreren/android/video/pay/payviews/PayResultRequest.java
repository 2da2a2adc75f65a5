/*
 * On success the response is stored in resultData and 231 is posted to the fragment's handler; on
 * failure 232 is posted and nothing is stored.
 */
package org.velreren.android.video.pay.payviews;

import android.content.Context;

import org.velreren.android.corejar.model.BindTypeInfo;
import org.velreren.basecore.http.HttpManager;

/**
 * 支付后查询账号绑定状态：取到后记下并刷新结果页（231），失败时 232
 */
class PayResultRequest extends HttpManager.Request<BindTypeInfo> {

	private final PayResultFragment fragment;

	PayResultRequest(PayResultFragment fragment, Context context, String url, Object parser, Class<BindTypeInfo> resultClass) {
		super(context, url, parser, resultClass);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BindTypeInfo response) {
		// Stored before the message is sent, so the handler finds the new data when 231 runs.
		fragment.resultData = response;
		fragment.handler.sendEmptyMessage(231);
	}

	@Override
	public void onFailed(Object response) {
		fragment.handler.sendEmptyMessage(232);
	}
}
