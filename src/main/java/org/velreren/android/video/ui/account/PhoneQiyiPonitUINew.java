/*
 * Simple account page showing the points hint string. Its action opens the PHONE_ACC_UNDERLOGIN
 * page.
 */
package org.velreren.android.video.ui.account;

import org.velreren.android.video.R;

/**
 * 积分页：说明积分规则，登录后可查看账户
 */
public class PhoneQiyiPonitUINew extends SimpleAccountPage {

	@Override
	protected int getHintText() {
		return R.string.video_ui_points_hint;
	}

	@Override
	protected PhoneAccountActivity.UiId getNextPage() {
		return PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN;
	}
}
