/*
 * Handler bound to the main looper, so countdown steps run on the UI thread. Each message 1024
 * makes the activity advance the ad countdown one step; other messages are ignored.
 */
package com.velreren.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 启动页倒计时：消息 1024 每次推进一格广告倒计时
 */
final class WelcomeHandler extends Handler
{

	private final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		if (message.what == 1024)
		{
			activity.changeAdsTime();
		}
	}
}
