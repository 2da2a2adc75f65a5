/*
 * Callback for the first page of cloud play records fetched at startup: it parses the task result
 * and appends the records to the local store.
 */
package com.velreren.video;

import java.util.List;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.ui.phone.PlayRecordParser;

/**
 * 启动时取回第一页云端播放记录：存入本地记录
 */
final class PagedDataCallback extends AbsOnAnyTimeCallBack
{

	private final WelcomeActivity activity;

	PagedDataCallback(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs)
	{
		List<BaseItem> records = PlayRecordParser.parse(objs);
		// A null parse result leaves the local records untouched. Unlike SimpleDataCallback,
		// nothing is cleared before adding.
		if (records != null)
		{
			PlayRecordSync.addLocalRecords(records);
		}
	}
}
