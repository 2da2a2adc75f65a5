/*
 * Listener for the first-launch animation. Start and repeat do nothing; only the end hands control
 * back to WelcomeActivity to show the disclaimer or the guide.
 */
package com.velreren.video;

import android.view.animation.Animation;

/**
 * 首次启动动画结束后进入免责声明或引导页
 */
final class LaunchAnimationListener implements Animation.AnimationListener
{

	private final WelcomeActivity activity;

	LaunchAnimationListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.showDisclaimerOrGuide();
	}
}
