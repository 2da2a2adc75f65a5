/*
 * Callback for the startup record sync, run when the background task finishes. On success it
 * clears the local pending-deletion records and then asks WelcomeActivity for startup data.
 */
package com.velreren.video;

import android.content.Context;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * 启动时“全部删除”同步完成：清空待删除记录，再取云端记录
 */
class FirstChannelCallback extends AbsOnAnyTimeCallBack
{

	private final WelcomeActivity activity;
	private final Context context;

	FirstChannelCallback(WelcomeActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs)
	{
		// On a failed result nothing is cleared, and requestStartupData is not called.
		if (RecordRequest.isSuccess(objs))
		{
			PlayRecordSync.clearDeletedRecords(context);
			activity.requestStartupData(context, false, false);
		}
	}
}
