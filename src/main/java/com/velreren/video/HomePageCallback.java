/*
 * Callback for the welcome screen's home-page preload. Both outcomes only write a log line under
 * the QosConstance tag, and the passed object is ignored.
 */
package com.velreren.video;

import org.velreren.android.corejar.log.Logger;

/**
 * 启动页预加载首页数据的回调：数据由 HomePageDataLoader 缓存，这里只记录结果
 */
final class HomePageCallback implements org.velreren.android.video.controllerlayer.HomePageCallback
{

	HomePageCallback()
	{
	}

	@Override
	public void onSuccess(Object obj)
	{
		Logger.log("QosConstance", "preLoadIndexPageData success");
	}

	@Override
	public void onFailure(Object obj)
	{
		Logger.log("QosConstance", "preLoadIndexPageData failure");
	}
}
