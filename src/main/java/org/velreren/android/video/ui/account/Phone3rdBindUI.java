package org.velreren.android.video.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.R;
import org.velreren.android.video.pagemgr.BaseUIPage;

/**
 * 注册未完成时的第三方账号绑定入口：打开第三方账号绑定列表
 */
public class Phone3rdBindUI extends BaseUIPage {

	@Override
	protected int getContentLayoutId() {
		return R.layout.video_ui_account_simple_page;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.video_ui_account_page_text)).setText(R.string.video_ui_3rd_bind_hint);
		view.findViewById(R.id.video_ui_account_page_action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActivity != null) { mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSBINDLIST.ordinal()); }
			}
		});
	}
}
