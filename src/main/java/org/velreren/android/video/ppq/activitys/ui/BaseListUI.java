package org.velreren.android.video.ppq.activitys.ui;

import org.velreren.android.video.pagemgr.BaseUIPage;

/**
 * 拍拍圈列表页（云端视频等）的基类：子类提供适配器、取数据、翻页、刷新和各状态视图
 */
public abstract class BaseListUI extends BaseUIPage {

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
