/*
 * Stores the VIP order response on the fragment and then calls onOrderDataLoaded(false) whether it
 * succeeded or not; a failed parse or a network error leaves orderData null.
 */
package org.velreren.android.video.pay.payviews;

import org.velreren.android.corejar.model.OrderInfo;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

/**
 * 会员订单信息：解析后交给 onOrderDataLoaded（失败为 null，显示重试）
 */
class OrderInfoCallback extends AbsOnAnyTimeCallBack {

	private final OrderVipFragment fragment;
	private final BaseIfaceDataTask task;

	OrderInfoCallback(OrderVipFragment fragment, BaseIfaceDataTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		Object raw = (objs != null && objs.length > 0) ? objs[0] : null;
		// Raw responses go through the task's parser; null or an OrderInfo passes as is.
		Object parsed = (raw == null || raw instanceof OrderInfo) ? raw : task.paras(fragment.getActivity(), raw);
		// Anything that did not become an OrderInfo is stored as null, clearing the previous
		// order.
		fragment.orderData = (parsed instanceof OrderInfo) ? (OrderInfo) parsed : null;
		if (fragment.getActivity() != null) {
			fragment.onOrderDataLoaded(false);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		fragment.orderData = null;
		if (fragment.getActivity() != null) {
			fragment.onOrderDataLoaded(false);
		}
	}
}
