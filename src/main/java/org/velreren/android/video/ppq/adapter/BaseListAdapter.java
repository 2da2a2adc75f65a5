package org.velreren.android.video.ppq.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 拍拍圈列表页的适配器：除了列表的行，还给出当前的全部数据
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/** 列表当前的全部数据，没有时为 null */
	public abstract List<?> getItems();
}
