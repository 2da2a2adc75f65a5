/*
 * Click handler for the welcome screen's skip area, which jumps to the main activity on any tap.
 */
package com.velreren.video;

import android.view.View;

/**
 * 启动页跳过区域点击：进入首页
 */
final class SkipLayoutClickListener implements View.OnClickListener
{

	private final WelcomeActivity activity;

	SkipLayoutClickListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.jumpToMainActivity();
	}
}
