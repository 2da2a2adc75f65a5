/*
 * Success and failure both end in done, which refreshes the fragment's activity only when
 * showingStatus was set at construction.
 */
package org.velreren.android.video.pay.payviews;

import org.velreren.android.video.controllerlayer.LoginListener;

/**
 * 支付后重新取登录信息（会员状态）：完成后关闭校验提示
 */
class LoginCallback implements LoginListener {

	private final PayBaseFragment fragment;
	private final boolean showingStatus;

	LoginCallback(PayBaseFragment fragment, boolean showingStatus) {
		this.fragment = fragment;
		this.showingStatus = showingStatus;
	}

	@Override
	public void onLoginSuccess(String response) {
		done();
	}

	@Override
	public void onLoginFail() {
		done();
	}

	private void done() {
		// Skipped once the fragment has detached, since there is then no activity to refresh.
		if (showingStatus && fragment.getActivity() != null) {
			fragment.refreshActivity();
		}
	}
}
