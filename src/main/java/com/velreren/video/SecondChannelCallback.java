package com.velreren.video;

import android.content.Context;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * 启动时待删除的播放记录同步完成：清空待删除记录，再取云端记录
 */
final class SecondChannelCallback extends AbsOnAnyTimeCallBack
{

	private final WelcomeActivity activity;
	private final Context context;

	SecondChannelCallback(WelcomeActivity welcomeactivity, Context context1)
	{
		activity = welcomeactivity;
		context = context1;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs)
	{
		if (RecordRequest.isSuccess(objs))
		{
			PlayRecordSync.clearDeletedRecords(context);
			activity.requestStartupData(context, false, false);
		}
	}
}
