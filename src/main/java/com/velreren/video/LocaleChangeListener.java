/*
 * Locale callback that preloads the home page data again after the region mode changes, using the
 * application context rather than the activity.
 */
package com.velreren.video;

import org.velreren.android.locale.LocaleCallback;

/**
 * 地区模式切换后重新预加载首页数据
 */
final class LocaleChangeListener implements LocaleCallback
{

	private final WelcomeActivity activity;

	LocaleChangeListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLocaleChanged()
	{
		WelcomeActivity.preloadIndexPageData(activity.getApplicationContext());
	}
}
