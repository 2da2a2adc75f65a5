package org.velreren.android.video.controllerlayer.request;

import android.os.Handler;
import android.os.Looper;

import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Reads the hot words kept in the object cache for a search page type; the callback gets the
 * list (ArrayList of CachedItem) or null, on the main thread.
 */
public class HotWordsRequest implements Runnable {
	/** Object cache key of the hot words of page type 0; each type adds its number. */
	private static final int CACHE_KEY_BASE = 0x5307;

	private final AbsOnAnyTimeCallBack callback;
	private final int pageType;

	public HotWordsRequest(AbsOnAnyTimeCallBack callback, int pageType) {
		this.callback = callback;
		this.pageType = pageType;
	}

	public static int getCacheKey(int pageType) {
		return CACHE_KEY_BASE + pageType;
	}

	@Override
	public void run() {
		Object cached = null;
		if (DataBaseFactory.mObjectOp != null) {
			cached = DataBaseFactory.mObjectOp.loadObject(getCacheKey(pageType));
		}
		final Object result = cached;
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onPostExecuteCallBack(result);
			}
		});
	}
}
