/*
 * Click listener that dismisses WelcomeActivity's disclaimer dialog when one is set, then finishes
 * the activity even if none was set.
 */
package com.velreren.video;

import android.view.View;

/**
 * 免责声明“不同意”按钮：关闭对话框并退出
 */
final class AdVisibilityListener implements View.OnClickListener
{

	private final WelcomeActivity activity;

	AdVisibilityListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if (activity.disclaimerDialog != null)
		{
			activity.disclaimerDialog.dismiss();
		}
		activity.finish();
	}
}
