package com.velreren.video;

import android.content.Context;

import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.cloudrecord.CloudRecordRequest;

/**
 * 第一次取回全部云端记录后记下已同步，之后改用分页请求
 */
final class SimpleDataCallback implements CloudRecordRequest.Callback
{

	private final WelcomeActivity activity;
	private final Context context;

	SimpleDataCallback(WelcomeActivity welcomeactivity, Context context1)
	{
		activity = welcomeactivity;
		context = context1;
	}

	@Override
	public void onResult(int code, String data)
	{
		if (code == 0)
		{
			PlayRecordSync.setSyncedBefore(context);
		}
	}
}
