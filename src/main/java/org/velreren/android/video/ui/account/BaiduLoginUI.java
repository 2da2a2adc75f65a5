package org.velreren.android.video.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.R;
import org.velreren.android.video.pagemgr.BaseUIPage;

/**
 * 百度账号直接登录：本机没有百度账号登录组件，改用账号密码登录
 */
public class BaiduLoginUI extends BaseUIPage {

	@Override
	protected int getContentLayoutId() {
		return R.layout.video_ui_account_simple_page;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.video_ui_account_page_text)).setText(R.string.video_ui_baidu_login_hint);
		view.findViewById(R.id.video_ui_account_page_action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActivity != null) { mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_LOGIN.ordinal()); }
			}
		});
	}
}
