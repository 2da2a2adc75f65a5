/*
 * Posts a delete for cloud videos through HttpManager. It forwards either the parsed JSON answer
 * or the HttpException to the caller's callback, and either can be dropped because a null callback
 * is allowed.
 */
package com.iqiyi.video.upload.ppq.request;

import android.content.Context;

import com.velreren.video.cloud.api.CloudVideoRequests;
import com.velreren.video.cloud.api.RequestCallback;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Deletes cloud videos by file id ("a,b,c") with the delete token; the callback gets the answer
 * JSON (code "A00000" on success).
 */
public class CloudDeleteRequest {

	private static CloudDeleteRequest instance;
	private final Context context;

	private CloudDeleteRequest(Context context) {
		// Keeps the application context when one exists. The first caller's context serves every
		// later call of the singleton.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CloudDeleteRequest getInstance(Context context) {
		if (instance == null) {
			instance = new CloudDeleteRequest(context);
		}
		return instance;
	}

	public void deleteVideos(String token, String fileIds, final RequestCallback<JSONObject> callback) {
		HttpManager.Request<JSONObject> request = new HttpManager.Request<JSONObject>(context,
				CloudVideoRequests.CLOUD_HOST + "/cloud/video/delete", null, JSONObject.class) {
			@Override
			public void onResponse(JSONObject json) {
				if (callback != null) {
					callback.onSuccess(json);
				}
			}

			@Override
			public void onErrorResponse(HttpException e) {
				if (callback != null) {
					callback.onFailed(e);
				}
			}
		};
		// A null token is sent as an empty value, while fileIds is passed to addParam as given.
		request.addParam("token", token == null ? "" : token);
		request.addParam("file_ids", fileIds);
		// The callback fires later, from whatever thread HttpManager delivers its answers on, not
		// inside this call.
		HttpManager.getInstance().httpPost(request);
	}
}
