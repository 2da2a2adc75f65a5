/*
 * Click handler for the ad's skip button; a tap goes straight to the main activity through
 * WelcomeActivity.
 */
package com.velreren.video;

import android.view.View;

/**
 * 广告页跳过按钮：直接进入首页
 */
final class SkipButtonClickListener implements View.OnClickListener
{

	private final WelcomeActivity activity;

	SkipButtonClickListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.jumpToMainActivity();
	}
}
