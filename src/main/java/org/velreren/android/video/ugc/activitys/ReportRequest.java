/*
 * Only forwards context, url, callback and result class to HttpManager.Request and overrides
 * nothing, so the object passed as callback handles the reply.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpManager;

/**
 * 举报评论的请求，结果交给 ReportCallback
 */
class ReportRequest extends HttpManager.Request<JSONObject> {

	private final ReportCommentActivity activity;

	ReportRequest(ReportCommentActivity activity, Context context, String url, Object callback,
			Class<JSONObject> resultClass) {
		super(context, url, callback, resultClass);
		this.activity = activity;
	}
}
