/*
 * Click handler that lets a tap on the welcome screen's countdown area skip straight to the main
 * activity.
 */
package com.velreren.video;

import android.view.View;

/**
 * 底部倒计时区域点击：跳过广告进入首页
 */
final class CountdownClickListener implements View.OnClickListener
{

	private final WelcomeActivity activity;

	CountdownClickListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.jumpToMainActivity();
	}
}
