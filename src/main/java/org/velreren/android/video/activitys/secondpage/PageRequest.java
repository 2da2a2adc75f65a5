package org.velreren.android.video.activitys.secondpage;

import android.content.Context;

import org.velreren.android.video.music.ResultCallback;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Page request of the second page; the answer goes to the callback.
 */
class PageRequest extends HttpManager.Request<Page> {

	private final ResultCallback<Page> callback;

	PageRequest(SecondPageLoader loader, Context context, String url, Object parser, Class<Page> resultClass,
			ResultCallback<Page> callback, Context host) {
		super(context, url, parser, resultClass);
		this.callback = callback;
	}

	@Override
	public void onResponse(Page response) {
		if (callback != null) {
			callback.onResult(response, null);
		}
	}

	@Override
	public void onErrorResponse(HttpException e) {
		if (callback != null) {
			callback.onResult(null, e);
		}
	}
}
