/*
 * Receives pay-flow results on the given looper and routes them by message code. Pay results and
 * web or card redirects go to static relays on PayBaseFragment, missing clients and lost network
 * show toasts, and any other code is shown as an order message. Every handled message first
 * refreshes the fragment's activity.
 */
package org.velreren.android.video.pay.payviews;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.velreren.android.video.R;

/**
 * 支付流程（PayManager、PayTask、支付控制器）发回的结果：10000 支付结果，10009 转网页支付，10014 台湾卡支付，
 * 10012/10015 客户端未安装，10005 无网络，其余为下单失败
 */
class MainHandler extends Handler {

	static final int MSG_PAY_RESULT = 10000;
	static final int MSG_ORDER_FAILED = 10001;
	static final int MSG_NETWORK_OFF = 10005;
	static final int MSG_EXCEPTION = 10007;
	static final int MSG_BAIFUBAO = 10009;
	static final int MSG_WX_NOT_INSTALLED = 10012;
	static final int MSG_TW_PAY = 10014;
	static final int MSG_ALIPAY_NOT_INSTALLED = 10015;

	private final PayBaseFragment fragment;

	MainHandler(PayBaseFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages arriving after the fragment detached are dropped, since every branch below
		// needs the activity.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.refreshActivity();
		switch (msg.what) {
		case MSG_PAY_RESULT:
			PayBaseFragment.relayPayResult(fragment, msg.obj);
			break;
		case MSG_BAIFUBAO:
			PayBaseFragment.relayBaiFuBaoMessage(fragment, msg);
			break;
		case MSG_TW_PAY:
			PayBaseFragment.relayTwPayMessage(fragment, msg);
			break;
		case MSG_WX_NOT_INSTALLED:
		// Both not-installed codes share one toast.
		case MSG_ALIPAY_NOT_INSTALLED:
			Toast.makeText(fragment.getActivity(), R.string.video_ui_pay_app_not_installed, Toast.LENGTH_SHORT).show();
			break;
		case MSG_NETWORK_OFF:
			Toast.makeText(fragment.getActivity(), R.string.phone_download_retry_netstatus_not_avaliable, Toast.LENGTH_SHORT).show();
			break;
		// Unlisted codes, including 10001 and 10007, land here and pass msg.obj to
		// showOrderMessage.
		default:
			fragment.showOrderMessage(msg.obj);
			break;
		}
	}
}
