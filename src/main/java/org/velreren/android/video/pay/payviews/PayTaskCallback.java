/*
 * Delivers the single-item pre-pay result to the fragment: the response is parsed if raw, stored
 * in orderData, then passed to onOrderLoaded, while a network error passes null without touching
 * orderData.
 */
package org.velreren.android.video.pay.payviews;

import org.velreren.android.corejar.model.BeforePayResult;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.PayBeforePayTask;

/**
 * 单片/商品支付页的下单前信息：解析后交给 onOrderLoaded（失败为 null，显示重试）
 */
class PayTaskCallback extends AbsOnAnyTimeCallBack {

	private final OrderPayFragment fragment;

	PayTaskCallback(OrderPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		Object raw = (objs != null && objs.length > 0) ? objs[0] : null;
		// Raw responses are parsed with a new PayBeforePayTask; null or an already parsed result
		// is kept.
		Object parsed = (raw == null || raw instanceof BeforePayResult) ? raw
				: new PayBeforePayTask().paras(fragment.getActivity(), raw);
		fragment.orderData = (BeforePayResult) parsed;
		// A result arriving after the fragment detached is stored but not shown.
		if (fragment.getActivity() != null) {
			fragment.onOrderLoaded(fragment.orderData);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (fragment.getActivity() != null) {
			fragment.onOrderLoaded(null);
		}
	}
}
