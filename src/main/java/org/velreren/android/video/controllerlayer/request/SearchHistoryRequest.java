package org.velreren.android.video.controllerlayer.request;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.model.SearchSuggestion;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Reads the search history of a page type from the database; the callback gets the list
 * (ArrayList of SearchSuggestion, maybe empty) on the main thread.
 */
public class SearchHistoryRequest implements Runnable {
	private final AbsOnAnyTimeCallBack callback;
	private final int pageType;

	public SearchHistoryRequest(AbsOnAnyTimeCallBack callback, int pageType) {
		this.callback = callback;
		this.pageType = pageType;
	}

	@Override
	public void run() {
		ArrayList<SearchSuggestion> items = null;
		if (DataBaseFactory.mLSOp != null) {
			items = DataBaseFactory.mLSOp.getHistoryItems(pageType);
		}
		final ArrayList<SearchSuggestion> result = items == null ? new ArrayList<SearchSuggestion>() : items;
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
