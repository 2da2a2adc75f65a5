package com.velreren.video;

import android.content.Context;

import org.velreren.android.video.controllerlayer.cloudrecord.CloudRecordRequest;

/**
 * 最近记录同步完成后继续同步频道记录
 */
final class ChannelRecommendCallback implements CloudRecordRequest.Callback
{

	private final WelcomeActivity activity;
	private final Context context;

	ChannelRecommendCallback(WelcomeActivity welcomeactivity, Context context1)
	{
		activity = welcomeactivity;
		context = context1;
	}

	@Override
	public void onResult(int code, String data)
	{
		if (code == 0)
		{
			activity.requestStartupData(context, false, true);
		}
	}
}
