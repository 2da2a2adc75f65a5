/*
 * HTTP request that checks the account binding. It hands the result, together with the MessageInfo
 * captured at construction, to the home fragment's handleBindResult.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.content.Context;

import org.velreren.android.corejar.model.BindTypeInfo;
import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.basecore.http.HttpManager;

/**
 * Account bind check before following: the answer goes to the home fragment with the message.
 */
class BindCheckRequest extends HttpManager.Request<BindTypeInfo> {

	private final MessageHomeFragment fragment;

	/**
	 * The message the check was started for, kept so the answer can be passed on with it.
	 */
	private final MessageInfo info;

	BindCheckRequest(MessageHomeFragment fragment, Context context, String url, Object parser, Class<BindTypeInfo> resultClass,
			MessageInfo info) {
		super(context, url, parser, resultClass);
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onResponse(BindTypeInfo result) {
		// Null results are dropped, and so are answers that arrive after the fragment was
		// detached.
		if (result != null && fragment.isAdded()) {
			fragment.handleBindResult(result, info);
		}
	}
}
