/*
 * The response is parsed if needed, stored in payInfo and passed to onOrderLoaded, while a network
 * error passes null.
 */
package org.velreren.android.video.pay.payviews;

import org.velreren.android.corejar.model.BeforePayResult;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 运营商支付页的下单前信息：解析后交给 onOrderLoaded（失败为 null，显示重试）
 */
class BeforePayCallback extends AbsOnAnyTimeCallBack {

	private final OnlineRetailerPayFragment fragment;

	BeforePayCallback(OnlineRetailerPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		Object raw = (objs != null && objs.length > 0) ? objs[0] : null;
		// Null or an already parsed result is kept; anything else goes through the shared pre-pay
		// task's parser.
		Object parsed = (raw == null || raw instanceof BeforePayResult) ? raw
				: IfaceDataTaskFactory.mIfacePayBeforePayTask.paras(fragment.getActivity(), raw);
		fragment.payInfo = (BeforePayResult) parsed;
		// A result that arrives after the fragment detached is still stored in payInfo but not
		// shown.
		if (fragment.getActivity() != null) {
			fragment.onOrderLoaded(fragment.payInfo);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (fragment.getActivity() != null) {
			fragment.onOrderLoaded(null);
		}
	}
}
