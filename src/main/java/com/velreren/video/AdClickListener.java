/*
 * Click listener that, when tapped, reads BootAdManager's click URL at that moment and passes it
 * to WelcomeActivity.openAdUrl.
 */
package com.velreren.video;

import android.view.View;

import org.velreren.android.video.controllerlayer.ad2.BootAdManager;

/**
 * 点击开机广告：打开广告的落地页
 */
final class AdClickListener implements View.OnClickListener
{

	private final WelcomeActivity activity;

	AdClickListener(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.openAdUrl(BootAdManager.getInstance().getClickUrl());
	}
}
