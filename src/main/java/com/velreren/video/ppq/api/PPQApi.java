/*
 * Sends GET requests to the PPQ server, with one static Task per kind of call, each holding the
 * callback of its latest call. get builds the request and checks the answer's code. A per-call
 * Reader then turns the JSON into the result, which the Task hands on, and every failure path
 * reaches the Task's failure. Because tasks are static and keep one callback, a newer call or
 * resetCallback redirects or silences any answer still pending.
 */
package com.velreren.video.ppq.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.model.ppq.PPQUserInfo;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * The PPQ timeline server: a user's profile, their feeds, sending a comment (a message on their
 * timeline) and deleting a feed. Each call has its task; a page drops its callback with
 * resetCallback when it goes away. Answers are JSON with code "A00000" on success. Callbacks get
 * onPostExecuteCallBack(result) — a PPQUserInfo, a List of feed JSONObjects, or the answer JSON —
 * or onNetWorkException().
 */
public class PPQApi {

    private static final String HOST = "http://ppq.example/apis/";

    /** One kind of request and the callback of its latest call. */
    public static class Task {
        /**
         * This is the only callback. A later set replaces it, so an earlier call's answer goes to
         * the newer callback.
         */
        private AbsOnAnyTimeCallBack callback;

        void set(AbsOnAnyTimeCallBack callback) {
            this.callback = callback;
        }

        /**
         * Pages call this when they go away, so late answers reach no one.
         */
        public void resetCallback() {
            callback = null;
        }

        void success(Object result) {
            // The field is read once into a local, so a resetCallback between the null check and
            // the call cannot make it null mid-use.
            AbsOnAnyTimeCallBack cb = callback;
            if (cb != null) {
                cb.onPostExecuteCallBack(result);
            }
        }

        void failure() {
            AbsOnAnyTimeCallBack cb = callback;
            if (cb != null) {
                cb.onNetWorkException();
            }
        }
    }

    public static final Task userInfoTask = new Task();
    public static final Task userFeedsTask = new Task();
    public static final Task sendCommentTask = new Task();
    public static final Task deleteFeedTask = new Task();

    private interface Reader {
        Object read(JSONObject json);
    }

    private static void get(Context context, String url, final Task task, final Reader reader) {
        HttpManager.Request<JSONObject> request = new HttpManager.Request<JSONObject>(context, url, null, JSONObject.class) {
            @Override
            public void onResponse(JSONObject json) {
                // A missing body or any code other than "A00000" counts as failure. The reader
                // runs only on answers that succeeded.
                if (json == null || !"A00000".equals(json.optString("code"))) {
                    task.failure();
                    return;
                }
                task.success(reader.read(json));
            }

            @Override
            public void onErrorResponse(HttpException e) {
                task.failure();
            }
        };
        // Sent as a GET through the shared HttpManager instance.
        HttpManager.getInstance().httpGet(request);
    }

    private static String q(String value) {
        // Null becomes an empty string before encoding, so every query parameter is present,
        // though possibly empty.
        return StringUtils.encoding(value == null ? "" : value);
    }

    public static void requestUserInfo(Context context, String tag, AbsOnAnyTimeCallBack callback, String uid, String cookie) {
        // Stored before sending, replacing any earlier user-info callback.
        userInfoTask.set(callback);
        get(context, HOST + "user/info?uid=" + q(uid) + "&authcookie=" + q(cookie), userInfoTask, new Reader() {
            @Override
            public Object read(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                PPQUserInfo info = new PPQUserInfo();
                // Without a data object, the result is an empty PPQUserInfo with no settings.
                if (data != null) {
                    info.setUid(data.optString("uid"));
                    info.setNick(data.optString("nick"));
                    info.setIcon(data.optString("icon"));
                    info.setGender(data.optString("gender"));
                    info.setSignature(data.optString("signature"));
                    PPQUserInfo.UserSettings settings = new PPQUserInfo.UserSettings();
                    // Each flag is true only when it is 1. A missing feed_open counts as open, and
                    // a missing restricted or blocked counts as off.
                    settings.setFeedOpen(data.optInt("feed_open", 1) == 1);
                    settings.setRestricted(data.optInt("restricted", 0) == 1);
                    settings.setBlocked(data.optInt("blocked", 0) == 1);
                    info.setUserSettings(settings);
                }
                return info;
            }
        });
    }

    public static void requestUserFeeds(Context context, String tag, AbsOnAnyTimeCallBack callback, String uid, String readType,
            String cookie) {
        userFeedsTask.set(callback);
        get(context, HOST + "feed/list?uid=" + q(uid) + "&read_type=" + q(readType) + "&authcookie=" + q(cookie),
                userFeedsTask, new Reader() {
                    @Override
                    public Object read(JSONObject json) {
                        List<JSONObject> feeds = new ArrayList<JSONObject>();
                        JSONArray list = json.optJSONArray("data");
                        // A missing data array gives an empty list, and entries that are not
                        // objects are skipped.
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject feed = list.optJSONObject(i);
                            if (feed != null) {
                                feeds.add(feed);
                            }
                        }
                        return feeds;
                    }
                });
    }

    public static void sendComment(Context context, String tag, AbsOnAnyTimeCallBack callback, String cookie, String uid, String content) {
        sendCommentTask.set(callback);
        get(context, HOST + "comment/send?uid=" + q(uid) + "&content=" + q(content) + "&authcookie=" + q(cookie),
                sendCommentTask, new Reader() {
                    @Override
                    public Object read(JSONObject json) {
                        // Send and delete hand back the whole answer JSON, already checked for the
                        // success code.
                        return json;
                    }
                });
    }

    public static void deleteFeed(Context context, String tag, AbsOnAnyTimeCallBack callback, String cookie, String feedId) {
        // Deleting also goes out as a GET, with the feed id and cookie in the query string.
        deleteFeedTask.set(callback);
        get(context, HOST + "feed/delete?feed_id=" + q(feedId) + "&authcookie=" + q(cookie), deleteFeedTask, new Reader() {
            @Override
            public Object read(JSONObject json) {
                return json;
            }
        });
    }
}
