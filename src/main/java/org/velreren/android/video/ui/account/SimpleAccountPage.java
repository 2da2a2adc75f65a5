package org.velreren.android.video.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.R;
import org.velreren.android.video.pagemgr.BaseUIPage;

/**
 * An account page with one hint text and one action that opens another account page.
 */
public abstract class SimpleAccountPage extends BaseUIPage {

	/** The hint's string resource. */
	protected abstract int getHintText();

	/** The account page the action opens. */
	protected abstract PhoneAccountActivity.UiId getNextPage();

	@Override
	protected int getContentLayoutId() {
		return R.layout.video_ui_account_simple_page;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.video_ui_account_page_text)).setText(getHintText());
		view.findViewById(R.id.video_ui_account_page_action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActivity != null) { mActivity.openUIPage(getNextPage().ordinal()); }
			}
		});
	}
}
