/*
 * Load-state listener for the guide pages: whatever result and flags arrive, it sends the user on
 * to the main activity.
 */
package com.velreren.video;

import org.velreren.android.video.view.LoadResult;
import org.velreren.android.video.view.LoadStateListener;

/**
 * 引导页看完后进入首页
 */
final class GuideLoadListener implements LoadStateListener
{

	private final WelcomeActivity activity;

	GuideLoadListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadResult(LoadResult loadresult, boolean flag, boolean flag1)
	{
		activity.jumpToMainActivity();
	}
}
