/*
 * Simple account page showing the binding hint string. Its action opens the PHONE_ACC_SNSBINDLIST
 * page.
 */
package org.velreren.android.video.ui.account;

import org.velreren.android.video.R;

/**
 * 注册未完成时的第三方账号绑定入口：打开第三方账号绑定列表
 */
public class Phone3rdBindUI extends SimpleAccountPage {

	@Override
	protected int getHintText() {
		return R.string.video_ui_3rd_bind_hint;
	}

	@Override
	protected PhoneAccountActivity.UiId getNextPage() {
		return PhoneAccountActivity.UiId.PHONE_ACC_SNSBINDLIST;
	}
}
