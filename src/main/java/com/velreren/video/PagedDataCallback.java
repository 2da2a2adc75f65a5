package com.velreren.video;

import org.velreren.android.video.controllerlayer.cloudrecord.CloudRecordRequest;

/**
 * 分页记录取回后，下次不再做全量同步
 */
final class PagedDataCallback implements CloudRecordRequest.Callback
{

	private final WelcomeActivity activity;

	PagedDataCallback(WelcomeActivity welcomeactivity)
	{
		activity = welcomeactivity;
	}

	@Override
	public void onResult(int code, String data)
	{
		if (code == 0)
		{
			CloudRecordRequest.setFullSync(activity.getApplicationContext(), false);
		}
	}
}
