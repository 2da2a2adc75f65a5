package org.velreren.android.video.ppq.adapter;

import android.widget.BaseAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 时间线列表的适配器：接收取回的动态
 */
public abstract class FeedListAdapter extends BaseAdapter {

	/** 第一页替换，之后追加 */
	public abstract void setFeeds(List<JSONObject> feeds, boolean append);
}
