package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.thread.impl.PpsCategoryIfaceTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * Parses the bundled home page data on the main thread and hands it to the current callback.
 */
class CachedDataRunnable implements Runnable {
	private Context context;
	private String cachedData;

	CachedDataRunnable(Context context, String cachedData) {
		this.context = context;
		this.cachedData = cachedData;
	}

	@Override
	public void run() {
		HomePageCallback cb = HomePageDataLoader.callback != null ? HomePageDataLoader.callback
				: HomePageDataLoader.defaultCallback;
		Object data = null;
		if (!StringUtils.isEmpty(cachedData)) {
			data = new PpsCategoryIfaceTask().paras(context, cachedData);
		}
		if (data != null) {
			cb.onSuccess(data);
		} else {
			cb.onFailure(null);
		}
	}
}
