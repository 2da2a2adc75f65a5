/*
 * Base for list pages with pull-to-refresh and with loading, empty and error views. onViewCreated
 * finds the views and wires refresh and load-more to onRefreshData and loadMoreData. It then asks
 * the subclass for an adapter and a footer, shows loading and calls getData. Every hook here is
 * empty, so subclasses supply both the data work and the view switching.
 */
package org.velreren.android.video.ppq.activitys.ui;

import android.os.Bundle;
import android.view.View;
import org.velreren.android.video.ppq.adapter.BaseListAdapter;

import com.velreren.android.ptr.internal.RefreshListener;
import com.velreren.android.ptr.widget.PtrSimpleListView;
import com.velreren.video.R;

import org.velreren.android.video.pagemgr.BaseUIPage;

/**
 * 拍拍圈列表页（云端视频等）的基类：标题栏、下拉刷新的列表，以及加载中、空、出错三种状态视图。
 * 子类提供适配器、取数据、翻页、刷新和各状态视图；页面建好后显示加载中并取第一页。
 */
public abstract class BaseListUI extends BaseUIPage {

	protected View contentView;
	public PtrSimpleListView listView;
	public BaseListAdapter adapter;
	protected View loadingView;
	protected View emptyView;
	protected View errorView;
	/** 标题栏右边的“编辑” */
	protected View enterEditView;
	/** 正在取数据 */
	public boolean isLoading = false;
	/** 当前请求是从第一页重新取 */
	public boolean isRefresh = false;

	@Override
	protected int getContentLayoutId() {
		return R.layout.ppq_base_list_ui;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		contentView = view;
		listView = (PtrSimpleListView) view.findViewById(R.id.ppq_list_view);
		loadingView = view.findViewById(R.id.ppq_list_loading);
		emptyView = view.findViewById(R.id.ppq_list_empty);
		errorView = view.findViewById(R.id.layout_net_problem_relativeLayout);
		enterEditView = view.findViewById(R.id.loadingbar_textView_edit);
		// Retry path: shows loading and resets the list. A new fetch happens only if the
		// subclass's resetListData starts one.
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingView();
				resetListData();
			}
		});
		listView.setRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshData();
			}

			@Override
			public void onLoadMore() {
				loadMoreData();
			}
		});
		// createAdapter and initFooter run before setAdapter; if no adapter was created, the list
		// is left without one.
		createAdapter();
		initFooter();
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		// The first fetch starts only after all listeners and the adapter are in place.
		showLoadingView();
		getData();
	}

	/** 建立列表的适配器 */
	protected void createAdapter() {
	}

	/** 取第一页数据 */
	protected void getData(String... args) {
	}

	/** 取下一页数据 */
	protected void loadMoreData() {
	}

	/** 下拉刷新 */
	protected void onRefreshData() {
	}

	/** 建立列表底部（加载更多） */
	protected void initFooter() {
	}

	protected void showEmptyView() {
	}

	protected void showErrorView() {
	}

	protected void showListView() {
	}

	protected void showLoadingView() {
	}

	/** 清空已显示的数据 */
	public void resetListData() {
	}

}
