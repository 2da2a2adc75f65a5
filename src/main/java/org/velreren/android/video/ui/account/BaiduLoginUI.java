/*
 * Simple account page whose hint is the login hint string and whose action opens the
 * PHONE_ACC_LOGIN page.
 */
package org.velreren.android.video.ui.account;

import org.velreren.android.video.R;

/**
 * 百度账号直接登录：本机没有百度账号登录组件，改用账号密码登录
 */
public class BaiduLoginUI extends SimpleAccountPage {

	@Override
	protected int getHintText() {
		return R.string.video_ui_baidu_login_hint;
	}

	@Override
	protected PhoneAccountActivity.UiId getNextPage() {
		return PhoneAccountActivity.UiId.PHONE_ACC_LOGIN;
	}
}
