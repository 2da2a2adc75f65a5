/*
 * Callback for the full cloud play-record fetch after login: the parsed records replace the local
 * ones, and the merged flag is then set.
 */
package com.velreren.video;

import android.content.Context;

import java.util.List;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.ui.phone.PlayRecordParser;

/**
 * 登录后第一次取回全部云端播放记录：替换本地记录并标记已合并
 */
final class SimpleDataCallback extends AbsOnAnyTimeCallBack
{

	private final WelcomeActivity activity;
	private final Context context;

	SimpleDataCallback(WelcomeActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs)
	{
		List<BaseItem> records = PlayRecordParser.parse(objs);
		// A null parse keeps the local records as they are and leaves the merged flag unchanged.
		if (records == null)
		{
			return;
		}
		// Clearing before adding makes this a replace rather than an append, so records already
		// held locally are not doubled.
		PlayRecordSync.clearLocalRecords();
		PlayRecordSync.addLocalRecords(records);
		PlayRecordSync.setRecordsMerged(context, true);
	}
}
