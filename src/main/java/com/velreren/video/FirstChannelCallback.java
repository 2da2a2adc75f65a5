package com.velreren.video;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.cloudrecord.CloudRecordRequest;

/**
 * 第一次取频道记录：保存服务器给出的频道参数
 */
final class FirstChannelCallback implements CloudRecordRequest.Callback
{

	private final WelcomeActivity activity;
	private final Context context;

	FirstChannelCallback(WelcomeActivity welcomeactivity, Context context1)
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
