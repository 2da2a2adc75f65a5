/*
 * Fetches the user's cloud videos a page at a time, and the token for deleting them, each as an
 * asynchronous GET through HttpManager's shared instance. Both requests send the uid and the login
 * auth cookie, and both answer through a RequestCallback. onFailed gets either the HttpException
 * of a transport error or an Exception for a non-success body, and onSuccess gets the parsed
 * result. Answers are dropped when no callback is given.
 */
package com.velreren.video.cloud.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.ppq.CloudVideoInfo;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Requests of the user's cloud space: a page of the video list, and the token a delete needs.
 * Answers are JSON with code "A00000" on success and the payload under "data".
 */
public class CloudVideoRequests {

    /** Host of the cloud space API. */
    public static final String CLOUD_HOST = "https://cloud.video.example";

    /**
     * Shared success test: a null answer, or any code other than A00000, counts as failure.
     */
    static boolean isSuccess(JSONObject json) {
        return json != null && "A00000".equals(json.optString("code"));
    }

    /**
     * Page pageIndex (from 0) of pageSize videos that ownerId uploaded, as seen by userId.
     */
    public static void requestVideoList(Context context, final int pageIndex, final int pageSize, String userId, String ownerId,
            final RequestCallback<CloudVideoListResult> callback) {
        // The server counts pages from 1 while callers pass pageIndex from 0, so pageIndex 0 is
        // sent as page=1.
        String url = CLOUD_HOST + "/cloud/video/list?uid=" + StringUtils.encoding(userId) + "&owner_id="
                + StringUtils.encoding(ownerId) + "&page=" + (pageIndex + 1) + "&page_size=" + pageSize
                + "&authcookie=" + StringUtils.encoding(QYVideoLib.getUserInfo().getAuthFromLoginResponse());
        HttpManager.Request<JSONObject> request = new HttpManager.Request<JSONObject>(context, url, null, JSONObject.class) {
            @Override
            public void onResponse(JSONObject json) {
                if (callback == null) {
                    return;
                }
                if (!isSuccess(json)) {
                    // A null body fails with "no data"; otherwise the message is the code the
                    // server returned.
                    callback.onFailed(new Exception(json == null ? "no data" : json.optString("code")));
                    return;
                }
                CloudVideoListResult result = new CloudVideoListResult();
                // The result keeps the caller's 0-based index, not the 1-based page that was sent.
                result.page = pageIndex;
                JSONObject data = json.optJSONObject("data");
                // Without a data object the result still goes to onSuccess, with total 0, no
                // videos and hasMore false.
                if (data != null) {
                    result.total = data.optInt("total");
                    JSONArray list = data.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        // Entries that are not objects are skipped, so videos can be shorter than
                        // the list.
                        if (item == null) {
                            continue;
                        }
                        CloudVideoInfo info = new CloudVideoInfo();
                        info.setFileId(item.optString("fileId"));
                        info.setTitle(item.optString("title"));
                        info.setCoverUrl(item.optString("cover"));
                        info.setDuration(item.optLong("duration"));
                        info.setUploadTime(item.optString("uploadTime"));
                        result.videos.add(info);
                    }
                    // A hasMore flag from the server wins. Otherwise more pages follow while total
                    // exceeds the videos covered so far: pageIndex 1 with pageSize 20 covers 40,
                    // so a total of 50 gives true and a total of 40 gives false. Math.max treats a
                    // pageSize below 1 as 1.
                    result.hasMore = data.has("hasMore") ? data.optBoolean("hasMore")
                            : result.total > (pageIndex + 1) * Math.max(1, pageSize);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onErrorResponse(HttpException e) {
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        };
        HttpManager.getInstance().httpGet(request);
    }

    /**
     * The token that deleting userId's cloud videos needs.
     */
    public static void requestDeleteToken(Context context, String userId, final RequestCallback<String> callback) {
        String url = CLOUD_HOST + "/cloud/video/delete_token?uid=" + StringUtils.encoding(userId) + "&authcookie="
                + StringUtils.encoding(QYVideoLib.getUserInfo().getAuthFromLoginResponse());
        HttpManager.Request<JSONObject> request = new HttpManager.Request<JSONObject>(context, url, null, JSONObject.class) {
            @Override
            public void onResponse(JSONObject json) {
                if (callback == null) {
                    return;
                }
                // The token counts as null when the body, its data object or the token field is
                // missing.
                JSONObject data = json == null ? null : json.optJSONObject("data");
                String token = data == null ? null : data.optString("token", null);
                // Success needs both the success code and a non-empty token; any other answer
                // fails with "no token".
                if (isSuccess(json) && token != null && token.length() > 0) {
                    callback.onSuccess(token);
                } else {
                    callback.onFailed(new Exception("no token"));
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        };
        HttpManager.getInstance().httpGet(request);
    }
}
