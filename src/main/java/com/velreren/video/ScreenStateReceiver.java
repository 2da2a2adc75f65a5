/*
 * Broadcast receiver that pauses the welcome countdown when the screen turns off and resumes the
 * launch once the user unlocks the device.
 */
package com.velreren.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏时暂停广告倒计时，解锁后继续启动
 */
final class ScreenStateReceiver extends BroadcastReceiver
{

	private final WelcomeActivity activity;

	ScreenStateReceiver(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A null intent is ignored, as are actions other than these two.
		if (intent == null)
		{
			return;
		}
		String s = intent.getAction();
		if ("android.intent.action.SCREEN_OFF".equals(s))
		{
			activity.isActive = false;
			// Removing the pending 1024 message stops the countdown tick; isActive false marks the
			// pause.
			activity.handler.removeMessages(1024);
		} else
		if ("android.intent.action.USER_PRESENT".equals(s))
		{
			activity.isActive = true;
			activity.resumeLaunch();
		}
	}
}
