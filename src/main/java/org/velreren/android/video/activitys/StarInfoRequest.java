/*
 * HTTP request for the star page, parsed into a Page. Both outcomes are ignored once the activity
 * is finishing, and both hide the loading bar before anything else.
 */
package org.velreren.android.video.activitys;

import android.content.Context;
import android.view.View;

import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Star page request: the page is shown, or the retry view.
 */
class StarInfoRequest extends HttpManager.Request<Page> {

	private final StarInfoActivity activity;

	StarInfoRequest(StarInfoActivity activity, Context context, String url, Object parser, Class<Page> resultClass) {
		super(context, url, parser, resultClass);
		this.activity = activity;
	}

	@Override
	public void onResponse(Page page) {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoadingBar();
		// A page missing cards or kvpairs is treated like a failed request, so bindPage only ever
		// gets pages that have both.
		if (page == null || page.cards == null || page.kvpairs == null) {
			activity.retryView.setVisibility(View.VISIBLE);
			return;
		}
		activity.bindPage(page);
	}

	@Override
	public void onErrorResponse(HttpException e) {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoadingBar();
		activity.retryView.setVisibility(View.VISIBLE);
	}
}
