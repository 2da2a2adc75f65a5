/*
 * Singleton, reached through KeyHolder.instance, that supplies download authentication. start runs
 * a KeyUpdateTask on a daemon Timer every minute, and requestKey fetches the encoded key from the
 * download host, decodes it with decodeKey2 and stores it in currentKey. getPathPrefix hashes that
 * key with a ten-minute time bucket and the file id. When no key is present, it asks the running
 * task to refresh or starts the timer, and returns null. fetchKeyInfo is a separate synchronous
 * request for VIP segments that fills a KeyInfo from the JSON reply.
 */
package com.iqiyi.video.download.key;

import android.content.Context;
import android.text.TextUtils;

import java.util.Timer;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;

import com.iqiyi.video.download.network.check.ConnectionChecker;
import com.iqiyi.video.download.util.DownloadUtil;

/**
 * 下载鉴权的密钥：非 VIP 分段用下载密钥算出路径前缀（KeyUpdateTask 定时刷新密钥），
 * VIP 分段按视频向服务器取 key 和 token。
 */
public class KeyManager extends KeyDecoder {
    /** 密钥检查的间隔 */
    private static final long UPDATE_PERIOD = 60 * 1000L;

    /** 当前的下载密钥（已解码），没有时为 null */
    volatile String currentKey;
    /**
     * timer and updateTask are set and cleared together, under the instance lock, by start and
     * stop.
     */
    private Timer timer;
    private KeyUpdateTask updateTask;

    KeyManager() {
    }

    public static KeyManager getInstance() {
        return KeyHolder.instance;
    }

    /** 开始定时刷新密钥 */
    public synchronized void start(Context context) {
        // A second start while the timer exists is ignored, so only one timer thread runs.
        if (timer != null) {
            return;
        }
        // A daemon thread, so the timer does not keep the process alive; the first run is
        // immediate (delay 0).
        timer = new Timer("KeyUpdateTimer", true);
        updateTask = new KeyUpdateTask(this, context);
        timer.schedule(updateTask, 0, UPDATE_PERIOD);
    }

    public synchronized void stop() {
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** 向服务器请求下载密钥；成功时返回 true */
    boolean requestKey(Context context, ConnectionChecker checker) {
        String url = ApiHost.getDownloadHost() + "?type=key";
        String response = DownloadUtil.httpGetString(context, url, null);
        // Checked after the request returns: if the checker was stopped during the network call,
        // the result is dropped and currentKey stays unchanged.
        if (checker != null && !checker.isActive()) {
            return false;
        }
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            String encoded = new JSONObject(response).optString("key");
            // An empty decoded key counts as failure and leaves currentKey as it was.
            String key = decodeKey2(encoded);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            currentKey = key;
            return true;
        } catch (Exception e) {
            Logger.log(TAG, "requestKey parse error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 非 VIP 分段的路径前缀 "/&lt;t&gt;/&lt;md5(t + key + fileId)&gt;"（t 为十分钟一档的时间），
     * 没有密钥时返回 null 并要求立即刷新。
     */
    public String getPathPrefix(String fileId) {
        // The volatile is read once so the emptiness check and the hash use the same key.
        String key = currentKey;
        if (TextUtils.isEmpty(key)) {
            // Locked like start and stop, so updateTask cannot be cleared between its null check
            // and requestRefresh.
            synchronized (this) {
                if (updateTask != null) {
                    updateTask.requestRefresh();
                } else if (QYVideoLib.s_globalContext != null) {
                    start(QYVideoLib.s_globalContext);
                }
            }
            return null;
        }
        // Seconds divided by 600 give a bucket that changes every ten minutes; example: 1,200,000
        // seconds gives t = 2000 and the prefix "/2000/" + md5("2000" + key + fileId).
        long t = System.currentTimeMillis() / 1000 / 600;
        return "/" + t + "/" + Utility.md5(t + key + fileId);
    }

    /** VIP 分段的鉴权信息（key、token 等）；失败返回 null */
    public KeyInfo fetchKeyInfo(Context context, String aid, String cid, String vid, String uuid) {
        String url = ApiHost.getDownloadHost() + "?type=vip&aid=" + encode(aid) + "&cid=" + encode(cid)
                + "&vid=" + encode(vid) + "&uuid=" + encode(uuid);
        String response = DownloadUtil.httpGetString(context, url, null);
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // The fields are accepted either under a "data" object or at the top level of the
            // reply.
            if (data == null) {
                data = json;
            }
            // key and token are required; expire_time, iv and secret may end up as empty strings,
            // because optString returns "" when a field is missing.
            if (TextUtils.isEmpty(data.optString("key")) || TextUtils.isEmpty(data.optString("token"))) {
                return null;
            }
            KeyInfo info = new KeyInfo();
            info.setKey(data.optString("key"));
            info.setToken(data.optString("token"));
            info.setExpireTime(data.optString("expire_time"));
            info.setIv(data.optString("iv"));
            info.setSecret(data.optString("secret"));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null value becomes an empty parameter; URLEncoder turns spaces into '+' and escapes '&'
     * and '='.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
