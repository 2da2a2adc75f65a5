/*
 * Runnable that binds the push service when run; run never reads the stored activity.
 */
package com.velreren.video;

import org.velreren.android.commonphonepad.push.PushServiceManager;

/**
 * 后台线程里绑定推送服务
 */
final class PushInitRunnable implements Runnable
{

	private final WelcomeActivity activity;

	PushInitRunnable(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		PushServiceManager.getInstance().bindPushService();
	}
}
