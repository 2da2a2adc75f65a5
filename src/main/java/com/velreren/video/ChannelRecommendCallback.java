/*
 * Callback for the play-record upload at startup. When RecordRequest reports the result as a
 * success, it clears the added records and asks WelcomeActivity for startup data; on failure it
 * does nothing.
 */
package com.velreren.video;

import android.content.Context;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * 启动时未同步的播放记录上传完成：清空待上传记录，再同步待删除记录
 */
final class ChannelRecommendCallback extends AbsOnAnyTimeCallBack
{

	private final WelcomeActivity activity;
	private final Context context;

	ChannelRecommendCallback(WelcomeActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs)
	{
		if (RecordRequest.isSuccess(objs))
		{
			PlayRecordSync.clearAddedRecords(context);
			activity.requestStartupData(context, false, true);
		}
	}
}
