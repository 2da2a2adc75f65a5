/*
 * Base for feed list pages in a pull-to-refresh layout. A pull-down sets readType "0" and loadMore
 * false, and a pull-up sets "1" and true; both then call the subclass's requestData. Results that
 * reach dataCallback go to the adapter together with the loadMore flag. onListDataLoaded and
 * onFrameStateChanged then tell the subclass.
 */
package org.velreren.android.video.ppq.activitys.ui;

import android.os.Bundle;
import android.view.View;

import com.velreren.android.ptr.internal.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.pagemgr.PullToRefreshListView;
import org.velreren.android.video.pagemgr.UIPageWrapPullToRefresh;
import org.velreren.android.video.ppq.adapter.FeedListAdapter;
import org.velreren.android.video.ppq.view.PPQColumn;

/**
 * 拍拍圈列表页（个人时间线等）的基类：下拉刷新的列表（布局 layout_upload_timeline），子类给出适配器
 * 并取数据（requestData）；dataCallback 收到的动态交给适配器，再以 onListDataLoaded 与
 * onFrameStateChanged 告诉子类。
 */
public abstract class BasePPQListUI extends UIPageWrapPullToRefresh {

	public FeedListAdapter adapter;
	public PullToRefreshListView listView;
	/** 取动态的方式："0" 从头取 */
	protected String readType = "0";
	/**
	 * Set by the refresh listener before each requestData. dataCallback reads it both for the
	 * adapter and to choose the frame state.
	 */
	private boolean loadMore = false;

	/** 取回的一页动态 */
	protected AbsOnAnyTimeCallBack dataCallback = new AbsOnAnyTimeCallBack() {
		@Override
		@SuppressWarnings("unchecked")
		public void onPostExecuteCallBack(Object... objs) {
			// Drops results that arrive once the page has no activity, or before an adapter
			// exists.
			if (getActivity() == null || adapter == null) {
				return;
			}
			if (listView != null) {
				listView.stopLoading();
			}
			Object data = objs == null || objs.length == 0 ? null : objs[0];
			// Anything that isn't a List, including null, counts as no feeds.
			List<JSONObject> feeds = data instanceof List ? (List<JSONObject>) data : null;
			adapter.setFeeds(feeds, loadMore);
			onListDataLoaded();
			// The state is EMPTY when the adapter holds nothing, or when a first-page request
			// returned no list. For example, a load-more that returns null while 10 items are
			// shown still gives SUCCESS.
			onFrameStateChanged(adapter.getCount() == 0 || feeds == null && !loadMore ? PPQColumn.EMPTY : PPQColumn.SUCCESS);
		}

		@Override
		public void onNetWorkException(Object... objs) {
			// A network error stops the spinner and reports ERROR without touching the adapter.
			if (getActivity() == null) {
				return;
			}
			if (listView != null) {
				listView.stopLoading();
			}
			onFrameStateChanged(PPQColumn.ERROR);
		}
	};

	@Override
	protected int getContentLayoutId() {
		return com.velreren.video.R.layout.layout_upload_timeline;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The root is stored before initViews and before the first request.
		rootView = view;
		initViews();
		createAdapter();
		if (listView != null && adapter != null) {
			listView.setAdapter(adapter);
		}
		// The first load uses the initial readType "0" with loadMore false.
		requestData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The list is the base class's pullView; refresh listeners are attached only if it exists.
		listView = pullView;
		if (listView != null) {
			listView.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					loadMore = false;
					readType = "0";
					requestData();
				}

				@Override
				public void onLoadMore() {
					loadMore = true;
					readType = "1";
					requestData();
				}
			});
		}
	}

	/** 建立列表的适配器 */
	protected void createAdapter() {
	}

	/** 取数据 */
	protected void requestData(String... url) {
	}

	/** 一页数据已交给适配器 */
	protected void onListDataLoaded() {
	}

	/** 列表区域的状态变了 */
	protected void onFrameStateChanged(PPQColumn column) {
	}
}
