/*
 * Simple account page showing the gift hint string. Its action opens the PHONE_ACC_UNDERLOGIN
 * page.
 */
package org.velreren.android.video.ui.account;

import org.velreren.android.video.R;

/**
 * 会员赠送结果页：显示赠送说明，确认后回到账户页
 */
public class PhonePresentVipUI extends SimpleAccountPage {

	@Override
	protected int getHintText() {
		return R.string.video_ui_present_vip_hint;
	}

	@Override
	protected PhoneAccountActivity.UiId getNextPage() {
		return PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN;
	}
}
