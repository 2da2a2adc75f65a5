/*
 * Takes the fold-status response, parses it if it arrived raw, and copies the fold flag and coupon
 * text onto the order fragment; the page is redrawn only once plans exist. Network errors are
 * ignored, leaving the earlier values in place.
 */
package org.velreren.android.video.pay.payviews;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.BaiduFoldStatusTask;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

/**
 * 百度绑卡折叠状态：记下是否折叠支付方式及百度卡的优惠文案，已有订单时重画支付方式
 */
class BaiduFoldStatusCallback extends AbsOnAnyTimeCallBack {

	private final OrderVipFragment fragment;
	private final BaseIfaceDataTask task;

	BaiduFoldStatusCallback(OrderVipFragment fragment, BaseIfaceDataTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		Object raw = (objs != null && objs.length > 0) ? objs[0] : null;
		// The result may already be a FoldStatus or a raw response; only the raw form goes through
		// the task's parser, and null passes through unchanged.
		Object parsed = (raw == null || raw instanceof BaiduFoldStatusTask.FoldStatus) ? raw
				: task.paras(fragment.getActivity(), raw);
		// Null, or a response that does not parse to a FoldStatus, leaves the fragment's fields
		// untouched.
		if (!(parsed instanceof BaiduFoldStatusTask.FoldStatus)) {
			return;
		}
		BaiduFoldStatusTask.FoldStatus status = (BaiduFoldStatusTask.FoldStatus) parsed;
		fragment.groupFolded = status.fold;
		// Null coupon text is stored as an empty string.
		fragment.couponText = status.couponText == null ? "" : status.couponText;
		if (fragment.getActivity() != null && fragment.hasPlans()) {
			fragment.onOrderDataLoaded(true);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
