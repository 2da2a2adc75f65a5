/*
 * Runnable that asks the home page to show its popup ad if needed, but only while the page is
 * visible and attached.
 */
package org.velreren.android.video.ui.phone;

/**
 * onStart 后 1 秒：取广告数据并显示
 */
class ShowAdDataRunnable implements Runnable {

	private final PhoneIndexUINew page;

	ShowAdDataRunnable(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.isPageVisible && page.getActivity() != null) {
			page.showPopupAdIfNeeded(page.getActivity());
		}
	}
}
