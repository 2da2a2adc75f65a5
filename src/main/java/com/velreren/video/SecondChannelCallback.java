package com.velreren.video;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.cloudrecord.CloudRecordRequest;

/**
 * 按上次的频道参数取频道记录：保存新的频道参数
 */
final class SecondChannelCallback implements CloudRecordRequest.Callback
{

	private final WelcomeActivity activity;
	private final Context context;

	SecondChannelCallback(WelcomeActivity welcomeactivity, Context context1)
	{
		activity = welcomeactivity;
		context = context1;
	}

	@Override
	public void onResult(int code, String data)
	{
		if (code != 0 || data == null)
		{
			return;
		}
		try
		{
			JSONObject json = new JSONObject(data);
			JSONObject obj = json.optJSONObject("data");
			String s = obj != null ? obj.optString("channels", "") : json.optString("channels", "");
			if (s.length() > 0)
			{
				PlayRecordSync.setChannelParams(context, s);
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
