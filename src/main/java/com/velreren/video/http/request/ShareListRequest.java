/*
 * Requests the tags a clip can be published under with one GET, and turns the JSON answer into
 * ShareItem objects for an AbsOnAnyTimeCallBack. Transport errors and non-success codes both end
 * in onNetWorkException, so the callback cannot tell them apart. With no callback the answer is
 * dropped.
 */
package com.velreren.video.http.request;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.model.ppq.ShareItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * The tags a clip can be published under. The callback gets onPostExecuteCallBack(ArrayList of
 * ShareItem) when the answer has code A00000, else onNetWorkException().
 */
public class ShareListRequest {

    private static final String URL = "http://ppq.example/apis/share/tag_list";

    public static void send(Context context, String tag, final AbsOnAnyTimeCallBack callback, String extra) {
        // The type parameter is added only for a non-empty extra; otherwise the bare tag list is
        // requested.
        String url = URL + (StringUtils.isEmpty(extra) ? "" : "?type=" + StringUtils.encoding(extra));
        HttpManager.Request<JSONObject> request = new HttpManager.Request<JSONObject>(context, url, null, JSONObject.class) {
            @Override
            public void onResponse(JSONObject json) {
                if (callback == null) {
                    return;
                }
                if (json == null || !"A00000".equals(json.optString("code"))) {
                    callback.onNetWorkException();
                    return;
                }
                ArrayList<ShareItem> items = new ArrayList<ShareItem>();
                // A missing data array, or one holding no objects, still succeeds with an empty
                // list.
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    // Entries that are not objects are skipped; fields missing from an entry
                    // become empty strings through optString.
                    if (obj == null) {
                        continue;
                    }
                    ShareItem item = new ShareItem();
                    item.id = obj.optString("id");
                    item.name = obj.optString("name");
                    item.iconUrl = obj.optString("icon");
                    items.add(item);
                }
                callback.onPostExecuteCallBack(items);
            }

            @Override
            public void onErrorResponse(HttpException e) {
                if (callback != null) {
                    callback.onNetWorkException();
                }
            }
        };
        HttpManager.getInstance().httpGet(request);
    }
}
