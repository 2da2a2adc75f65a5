/*
 * Runnable that calls PlayRecordSync.initRecordsToSync with WelcomeActivity's application context,
 * on whatever thread runs it.
 */
package com.velreren.video;

import org.velreren.android.video.controllerlayer.PlayRecordSync;

/**
 * 后台线程里载入待同步的云端播放记录
 */
final class CloudRcRunnable implements Runnable
{

	private final WelcomeActivity activity;

	CloudRcRunnable(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		PlayRecordSync.initRecordsToSync(activity.getApplicationContext());
	}
}
