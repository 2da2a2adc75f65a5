/*
 * HTTP request for the logged-in user's UGC info; both outcomes first dismiss the loading bar. A
 * non-null result is stored on the given LoginResponse and handed to the page's openUserSpace. A
 * null result is treated as a failure, which shows a custom toast when the page has an activity.
 */
package org.velreren.android.video.ui.phone;

import android.content.Context;

import com.velreren.video.base.BaseActivity;

import org.velreren.android.corejar.model.UgcUserInfo;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.UIUtils;

/**
 * 取登录用户的 UGC 信息：成功后按空间类型打开个人主页或 V 空间
 */
class UgcInfoRequest extends HttpManager.Request<UgcUserInfo> {

	private final PhoneMyMainUIN page;
	private final LoginResponse response;

	UgcInfoRequest(PhoneMyMainUIN page, Context context, String url, Object parser, Class<UgcUserInfo> resultClass,
			LoginResponse response) {
		super(context, url, parser, resultClass);
		this.page = page;
		this.response = response;
	}

	@Override
	public void onSuccess(UgcUserInfo result) {
		dismissLoading();
		if (result == null) {
			onFailed(null);
			return;
		}
		response.mUgcInfo = result;
		page.openUserSpace(response);
	}

	@Override
	public void onFailed(Object error) {
		dismissLoading();
		if (page.getActivity() != null) {
			UIUtils.toastCustomView(page.getActivity(), 0);
		}
	}

	/**
	 * Dismisses only when the host is a BaseActivity; any other host, or none, is left alone.
	 */
	private void dismissLoading() {
		if (page.getActivity() instanceof BaseActivity) {
			((BaseActivity) page.getActivity()).dismissLoadingBar();
		}
	}
}
