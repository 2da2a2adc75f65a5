/*
 * Counts a response as success only when it is a JSONObject with code A00000; it then toasts and
 * finishes ReportCommentActivity. Any other object type, another code or a transport error keeps
 * the page open and toasts failure.
 */
package org.velreren.android.video.ugc.activitys;

import android.widget.Toast;

import com.velreren.video.R;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * 举报结果：成功（code 为 A00000）时提示并关闭页面，否则提示失败
 */
class ReportCallback implements HttpManager.IHttpRequestCallBack {

	private final ReportCommentActivity activity;

	ReportCallback(ReportCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response instanceof JSONObject && "A00000".equals(((JSONObject) response).optString("code"))) {
			Toast.makeText(activity, R.string.video_ui_report_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.video_ui_report_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onErrorResponse(HttpException error) {
		Toast.makeText(activity, R.string.video_ui_report_failed, Toast.LENGTH_SHORT).show();
	}
}
