/*
 * Records launch timing on whatever thread runs it. The SDK save time is fixed at construction,
 * while the page's createTotalTime is read only when run executes.
 */
package org.velreren.android.video.ui.phone;

/**
 * 在工作线程中投递启动耗时统计
 */
class LaunchStatisticsRunnable implements Runnable {

	private final PhoneIndexUINew page;
	private final long sdkSaveTime;

	LaunchStatisticsRunnable(PhoneIndexUINew page, long sdkSaveTime) {
		this.page = page;
		this.sdkSaveTime = sdkSaveTime;
	}

	@Override
	public void run() {
		page.recordLaunchStatistics(page.createTotalTime, sdkSaveTime);
	}
}
