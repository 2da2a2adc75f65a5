/*
 * HTTP request for the skin store page whose callbacks drive the fragment. The loading view is
 * hidden first, then either the parsed cards replace the list or the error view appears. Both
 * callbacks return at once if the fragment is detached.
 */
package org.velreren.android.video.activitys.fragment;

import android.content.Context;

import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Skin store page request; the answer fills the fragment's list, a failure shows its error view.
 */
class MySkinPageRequest extends HttpManager.Request<Page> {

	private final PhoneMySkinFragment fragment;

	MySkinPageRequest(PhoneMySkinFragment fragment, Context context, String url, Object parser, Class<Page> resultClass) {
		super(context, url, parser, resultClass);
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Page page) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.hideLoading();
		// A null page is treated like a failed request: it shows the error view, not an empty
		// list.
		if (page == null) {
			fragment.showErrorView(true);
			return;
		}
		fragment.updateCards(fragment.parseCards(page));
	}

	@Override
	public void onErrorResponse(HttpException e) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.hideLoading();
		fragment.showErrorView(true);
	}
}
