package org.velreren.android.video.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.R;
import org.velreren.android.video.pagemgr.BaseUIPage;

/**
 * 积分页：说明积分规则，登录后可查看账户
 */
public class PhoneQiyiPonitUINew extends BaseUIPage {

	@Override
	protected int getContentLayoutId() {
		return R.layout.video_ui_account_simple_page;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.video_ui_account_page_text)).setText(R.string.video_ui_points_hint);
		view.findViewById(R.id.video_ui_account_page_action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActivity != null) { mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal()); }
			}
		});
	}
}
