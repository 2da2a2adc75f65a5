package org.velreren.android.video.ppq.activitys.ui;

import org.velreren.android.video.pagemgr.BaseUIPage;

/**
 * 拍拍圈列表页（个人时间线等）的基类
 */
public abstract class BasePPQListUI extends BaseUIPage {

	/**
	 * 是否按页面名投递百度统计
	 */
	private boolean baiduDeliver = true;

	public void setBaiduDeliver(boolean deliver) {
		this.baiduDeliver = deliver;
	}

	public boolean isBaiduDeliver() {
		return baiduDeliver;
	}
}
