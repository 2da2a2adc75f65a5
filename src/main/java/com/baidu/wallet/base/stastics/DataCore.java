/*
 * Keeps in-memory queues of sessions, events and exceptions, mirrors sessions and events to a
 * local JSON file, and combines them with a shared header into the payload to send. Records enter
 * through putSessionWithFlush and putEventWithFlush, which check size and rewrite the file, or
 * through loadStatData and loadExceptionData from the files. getSendData copies the queues into
 * the payload and remembers what it copied in sentSessions and sentEvents. clearCacheAndFlush then
 * drops what was sent, keeps events that arrived in between, and rewrites the file. Each queue has
 * its own lock object; where locks nest, the order is headerJson, then sessionLock, then
 * eventLock.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PhoneUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCore {

    /**
     * Sessions not yet cleared after a send; each is a JSON object with dim_sess_st_time, which
     * putSession uses to replace an updated session instead of appending a duplicate.
     */
    private JSONArray sessionCache;
    private JSONArray eventCache;

    /**
     * Copies of sessionCache and eventCache taken by getSendData when it builds a payload;
     * clearCacheAndFlush compares against their lengths to find what was added afterwards.
     */
    private JSONArray sentSessions;
    private JSONArray sentEvents;

    /**
     * Exception records; in the shown code only the crash_log branch of getSendData sends them,
     * and they stay until clearCacheAndFlush is called with crash_log.
     */
    private JSONArray exceptionCache;

    /**
     * Separate monitors let sessions, events and exceptions be added independently; the cache
     * fields are reassigned to new arrays under these locks, not under this.
     */
    private final Object sessionLock = new Object();
    private final Object eventLock = new Object();
    private final Object exceptionLock = new Object();

    private static DataCore instance = new DataCore();

    /**
     * Shared header filled by HeaderService and copied into each payload; getSendData holds this
     * object's monitor while copying it.
     */
    private static JSONObject headerJson = new JSONObject();

    /**
     * Byte size of the normal log file as last written by flushNormalLog or read by loadStatData;
     * the put*WithFlush methods add a new item's size to it to decide whether it still fits under
     * 204800 bytes.
     */
    private int cacheSize = 0;

    private DataCore() {
        sessionCache = new JSONArray();
        eventCache = new JSONArray();
        sentSessions = new JSONArray();
        sentEvents = new JSONArray();
        exceptionCache = new JSONArray();
    }

    public static DataCore getInstance() {
        return instance;
    }

    /**
     * 无论成功还是失败清除缓存，如果有新数据，则合并
     * 
     * @param context
     * @param kind
     */
    public void clearCacheAndFlush(Context context, String kind) {
        // crash_log clears the exception queue and overwrites its file with an empty array;
        // sessions and events are left as they are.
        if (kind.equals("crash_log")) {
            synchronized (exceptionLock) {
                exceptionCache = new JSONArray();
            }
            AdUtil.write(false, context, "baf6dbd265b64019b20884be93e10560.json",
                    (new JSONArray()).toString(), false);
        } else {
            synchronized (eventLock) {
                try {
                    JSONArray newEvents = new JSONArray();
                    // Events are only appended, so those past sentEvents.length() arrived after
                    // the payload was built; e.g. 3 sent and 5 cached keeps indices 3 and 4.
                    if (eventCache.length() > sentEvents.length()) {
                        for (int i = sentEvents.length(); i < eventCache
                                .length(); i++) {
                            newEvents.put(eventCache.get(i));
                        }
                    }
                    // The string round-trip builds a fresh array; on a JSON error every event is
                    // dropped.
                    eventCache = new JSONArray(newEvents.toString());
                } catch (JSONException e) {
                    eventCache = new JSONArray();
                    LogUtil.d("wallet_stastics", e.toString());
                }
            }
            synchronized (sessionLock) {
                try {
                    // 压缩sessionCache。
                    JSONArray new_sessions = new JSONArray();
                    JSONObject sent_session;
                    int sessionLength = sentSessions.length();

                    // The last session is compared only when no session was added since the
                    // snapshot, because an updated session keeps its position in the array; its
                    // page views beyond the sent count are still unsent. E.g. 4 sent page views
                    // and 6 now passes the last 2 to SessionTracker.
                    if (sessionLength > 0
                            && sessionLength == sessionCache.length()) {
                        sent_session = sentSessions
                                .getJSONObject(sessionLength - 1);
                        JSONObject session = sessionCache
                                .getJSONObject(sessionLength - 1);
                        JSONArray sent_page_view_array = sent_session
                                .getJSONArray("dim_sess_pv");
                        JSONArray new_page_views = session
                                .getJSONArray("dim_sess_pv");
                        if (sent_page_view_array != null
                                && new_page_views != null
                                && new_page_views.length() > 0
                                && new_page_views.length() > sent_page_view_array
                                        .length()) {
                            for (int i = sent_page_view_array.length(); i < new_page_views
                                    .length(); i++) {
                                new_sessions.put(new_page_views.get(i));
                            }
                        }
                    }
                    // SessionTracker receives the leftover page views, or an empty array when none
                    // are left or a dim_sess_pv array is missing; the session cache itself is then
                    // emptied in full.
                    SessionTracker.getInstance().setUnsentPageViews(new_sessions.toString());
                } catch (JSONException ex) {
                    SessionTracker.getInstance()
                            .setUnsentPageViews(new JSONArray()
                                    .toString());
                    LogUtil.d("wallet_stastics", ex.toString());
                }
                sessionCache = new JSONArray();
            }

            // 根据缓存数据同步本地文件
            flushNormalLog(context);
            // 发出日志发送成功的提示
            LogSender.getInstance().logSendSuccessRemind(context);
        }
    }

    /**
     * 根据数据状态覆盖常规日志文件
     * 
     * @param mContext
     */
    private void flushNormalLog(Context mContext) {
        LogUtil.d("wallet_stastics",
                "flushNormal cache to befe5b2c729481d3a0dea6748aaa7d98.json");
        // Each queue is copied under its own lock and serialised outside it, so writing the file
        // does not hold either lock.
        JSONObject cache = new JSONObject();
        try {
            synchronized (sessionLock) {
                cache.put("session", new JSONArray(
                        sessionCache.toString()));
            }
            synchronized (eventLock) {
                cache.put("events", new JSONArray(
                        eventCache.toString()));
            }
        } catch (JSONException e) {
            LogUtil.d("wallet_stastics",
                    "flushNormalLogWithoutHeader() construct cache error");
        }
        String content = cache.toString();
        int cacheFileSize = content.getBytes().length;
        // At 204800 bytes or more the file is not rewritten and cacheSize is left unchanged; a
        // normal_log send is started instead, and the file keeps its previous content.
        if (cacheFileSize >= 204800) {
            LogSender.getInstance().onSend(mContext, "normal_log");
            return;
        }
        cacheSize = cacheFileSize;
        LogUtil.d("wallet_stastics", "flushNormal:cacheFileSize is:" + cacheSize);
        AdUtil.write(false, mContext, "befe5b2c729481d3a0dea6748aaa7d98.json",
                content, false);
    }

    /**
     * 组装发送日志
     * 
     * @param mContext
     * @return
     */
    public JSONObject getSendData(Context mContext, String type) {
        LogUtil.d("wallet_stastics", "sendLogData() begin. " + " type: " + type);
        // The header is filled before headerJson's monitor is taken, then copied under it, so the
        // payload holds its own header object.
        HeaderService.getInstance().installHeader(mContext, headerJson);
        LogUtil.d("wallet_stastics", "constructHeader() begin." + headerJson
                + headerJson.length());

        JSONObject cache = new JSONObject();
        synchronized (headerJson) {
            try {
                cache = new JSONObject(headerJson.toString());
            } catch (JSONException e) {
                LogUtil.d("wallet_stastics", "exception is " + e);
                return null;
            }
            // crash_log sends the header and exceptions only; any other type, including null or
            // empty, sends sessions and events.
            if (!TextUtils.isEmpty(type)
                    && type.equals("crash_log")) {
                synchronized (exceptionLock) {
                    try {
                        cache.put("exception",
                                new JSONArray(exceptionCache.toString()));
                    } catch (Exception e) {
                        return null;
                    }

                    // A 14-digit timestamp from yyyyMMddHHmmss names a copy of the crash payload
                    // written through AdUtil.writeExt; two sends in the same second produce the
                    // same file name.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String crashLogMsg = sdf.format(new Date(System.currentTimeMillis()))
                            + "\r\n" + "sendContent: " + cache.toString();
                    String strFileName = "wallet_log_" + "crash" + "_"
                            + sdf.format(new Date(System.currentTimeMillis()))
                            + ".log";
                    AdUtil.writeExt(mContext, strFileName, crashLogMsg, false);
                    // unless sent, the exception data will remain here
                }
            } else {
                synchronized (sessionLock) {
                    LogUtil.d("wallet_stastics", "send session part is " + sessionCache);
                    try {
                        cache.put("session",
                                new JSONArray(sessionCache.toString()));
                        // Recording what was sent lets clearCacheAndFlush keep items added between
                        // this call and the confirmation; sessionLock stays held while eventLock
                        // is taken, so both snapshots come from one moment.
                        sentSessions = new JSONArray(sessionCache.toString());
                    } catch (JSONException e) {
                        LogUtil.d("wallet_stastics", e.toString());
                        // Any JSON failure returns null instead of a partial payload.
                        return null;
                    }
                    synchronized (eventLock) {
                        try {
                            cache.put("events",
                                    new JSONArray(eventCache.toString()));
                            sentEvents = new JSONArray(eventCache.toString());
                        } catch (JSONException e) {
                            LogUtil.d("wallet_stastics", e.toString());
                            return null;
                        }
                    }
                }
            }
        }

        LogUtil.d("wallet_stastics", "sendLogData() end.");
        return cache;
    }

    /**
     * 装配头
     * 
     * @param context
     */
    public void installHeader(Context context) {
        // Fills the shared header under this instance's monitor, which is a different lock from
        // the headerJson monitor used in getSendData.
        synchronized (this) {
            HeaderService.getInstance().installHeader(context, headerJson);
        }
    }

    public boolean isExceptionLogEmpty() {
        if (exceptionCache.length() != 0) {
            return false;
        }
        return true;
    }

    public boolean isNormalLogEmpty() {
        if (sessionCache.length() == 0 && eventCache.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 载入本地缓存的未发送成功的异常日志
     * 
     * @param context
     */
    public void loadExceptionData(Context context) {
        if (!AdUtil.exists(context, false, "baf6dbd265b64019b20884be93e10560.json")) {
            return;
        }

        // Content that is empty or over 10240 bytes is ignored and the file is left in place; the
        // exception queue is not touched.
        String dataStr = AdUtil.read(false, context, "baf6dbd265b64019b20884be93e10560.json");
        // 拦截文件作用同时处理文件为空和过大
        if (TextUtils.isEmpty(dataStr) || (null != dataStr && dataStr.getBytes().length > 10240)) {
            LogUtil.d("wallet_stastics","崩溃日志本地缓存文件内容为空或者size过大.");
            return;
        }
        // If AdUtil.isWalletCrash rejects the content, nothing from the file is loaded.
        if (!AdUtil.isWalletCrash(context, dataStr)) {
            LogUtil.d("wallet_stastics", "崩溃日志不属于钱包sdk.");
            return;
        }
        String logStr = dataStr;
        try {
            // The 5120-byte cut only shortens the log message; parsing below uses the full
            // dataStr. getBytes(int,int,byte[],int) counts chars and keeps the low byte of each,
            // so when the string has fewer than 5120 chars but encodes to more than 5120 bytes it
            // throws, and the whole string is logged.
            if (dataStr.getBytes().length > 1024 * 5) {
                byte[] head = new byte[1024 * 5];
                dataStr.getBytes(0, 1024 * 5, head, 0);
                logStr = new String(head);
            }
        } catch (Exception e) {
            // keep the whole string if it cannot be cut
        }
        LogUtil.d("wallet_stastics","载入未发送成功的崩溃日志.loadExceptionData：  " + logStr);

        JSONArray data = null;
        try {
            data = new JSONArray(dataStr);
            long now = System.currentTimeMillis();
            for (int i = 0; i < data.length(); i++) {
                JSONObject dataObj = (JSONObject) data.get(i);
                // Keeps records whose dim_excep_time is at most 604800000 ms (seven days) old; a
                // record without that field throws, which ends the loop but keeps the records
                // already queued.
                if (now - dataObj.getLong("dim_excep_time") <= 604800000L) {
                    DataCore.getInstance().putException(dataObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 载入本地缓存的未发送成功的常规日志
     * 
     * @param context
     */
    public void loadStatData(Context context) {
        if (context == null) {
            return;
        }

        if (!AdUtil.exists(context, false, "befe5b2c729481d3a0dea6748aaa7d98.json")) {
            return;
        }

        // Empty content and content over 409600 bytes are skipped; this limit is twice the 204800
        // bytes that flushNormalLog writes at most.
        String dataStr = AdUtil.read(false, context, "befe5b2c729481d3a0dea6748aaa7d98.json");
        // 拦截文件作用同时处理文件为空和过大
        if (dataStr.equals("") || dataStr.getBytes().length > 409600) {
            LogUtil.d("wallet_stastics","常规日志缓存文件为空或者size过大");
            return;
        }
        LogUtil.d("wallet_stastics","从本地加载上次未发送成功的常规日志，loadStatData：  " + dataStr);
        JSONObject data = null;
        try {
            // cacheSize is taken from the content as read, before parsing, so it stays set even if
            // the JSON below fails to parse.
            cacheSize = dataStr.getBytes().length;
            LogUtil.d("wallet_stastics","load Stat Data:cacheFileSize is:" + cacheSize);
            data = new JSONObject(dataStr);
            LogUtil.d("wallet_stastics", "Load cache:" + dataStr);
            long now = System.currentTimeMillis();

            // 逐个载入session记录，跳过超过七天的记录
            JSONArray arraySession = data.getJSONArray("session");
            for (int i = 0; i < arraySession.length(); i++) {
                JSONObject session = arraySession.getJSONObject(i);

                // putSession merges by start time, so a session already in memory with the same
                // dim_sess_st_time is replaced rather than duplicated.
                if (now - session.getLong("dim_sess_st_time") <= 604800000L) {
                    DataCore.getInstance().putSession(session.toString());
                }
            }

            /*
             * Skip events older than seven days
             */
            JSONArray dataEventArray = data.getJSONArray("events");
            // Reached only if the session array parsed; a missing events array throws and leaves
            // the sessions already queued.
            for (int i = 0; i < dataEventArray.length(); i++) {
                JSONObject dataObj = dataEventArray.getJSONObject(i);
                if (now - dataObj.getLong("dim_event_st_time") <= 604800000L) {
                    DataCore.getInstance().putEvent(dataObj);
                }
            }
        } catch (JSONException e) {
            LogUtil.d("wallet_stastics","Load stat data error:" + e);
            return;
        }
    }

    public void putEvent(JSONObject event) {
        synchronized (eventLock) {
            int length = eventCache.length();
            try {
                // Putting at index length appends at the end, which keeps events in insertion
                // order; clearCacheAndFlush relies on that order to split sent events from new
                // ones.
                eventCache.put(length, event);
            } catch (JSONException e) {
                LogUtil.d("wallet_stastics", e.toString());
            }
        }
    }

    /**
     * 构建与付出事件相关信息
     */
    public void putEventWithFlush(Context mContext, String mEventName,
            String mErrorCode, String mEventValue, long mStartTime,
            long mDuration) {
        JSONObject eventObject = new JSONObject();

        try {
            eventObject.put("dim_event_name", mEventName);
            // The same error code fills both the label and the error field.
            eventObject.put("dim_event_label", mErrorCode);
            eventObject.put("dim_event_error", mErrorCode);
            eventObject.put("dim_event_value", mEventValue);
            eventObject.put("dim_event_st_time",
                    mStartTime);
            eventObject.put("dim_event_dur", mDuration);
            eventObject.put("dim_event_page_st_time", SessionTracker
                    .getInstance().getPageStartTime());
            // The owner is the account uid passed through SafePay.encryptProxy, not the raw uid.
            eventObject
                    .put("dim_event_owner", SafePay.getInstance()
                            .encryptProxy(
                                    BaiduWallet.getInstance().getPassUid()));

            eventObject.put("dim_event_linked_way",
                    PhoneUtils.getLinkedWay(mContext));

            int addSize = eventObject.toString().getBytes().length;
            LogUtil.d("wallet_stastics", "putEvent:eventSize is:" + addSize);
            // cacheSize is the file size from the last flush, so this sum estimates the new file
            // size; e.g. 204000 + 900 = 204900 > 204800, and the event is dropped without being
            // queued or flushed.
            if ((addSize + cacheSize) > 204800) {
                LogUtil.d("wallet_stastics", "putEvent: size is full!");
                return;
            }

            putEvent(eventObject);
            // Every accepted event rewrites the whole normal log file.
            flushNormalLog(mContext);
            LogUtil.d("wallet_stastics", "put event:" + eventObject.toString());
        } catch (JSONException e) {
            LogUtil.d("wallet_stastics", e.toString());
        }
    }

    /**
     * 异常发生时的操作
     * 
     * @param exception
     */
    public void putException(JSONObject exception) {
        synchronized (exceptionLock) {
            int length = exceptionCache.length();
            try {
                exceptionCache.put(length, exception);
            } catch (JSONException e) {
                LogUtil.d("wallet_stastics", e.toString());
            }
        }
    }

    public void putSession(String mSessionString) {
        LogUtil.d("wallet_stastics","putSession " + mSessionString + " to "
                + sessionCache);
        // Empty input and an empty object are ignored before any lock is taken.
        if (mSessionString.equals("{}") || mSessionString.equals("")) {
            return;
        }

        synchronized (sessionLock) {
            try {
                JSONObject newSession = new JSONObject(mSessionString);

                int length = sessionCache.length();
                JSONArray updateCache = new JSONArray();

                boolean modify = false;
                // Rebuilds the array and replaces any entry with the same dim_sess_st_time; e.g.
                // [A@100, B@200] plus C@200 gives [A, C], while plus D@300 gives [A, B, D].
                for (int i = 0; i < length; i++) {
                    JSONObject element = sessionCache.getJSONObject(i);
                    if (element.getLong("dim_sess_st_time") == newSession
                            .getLong("dim_sess_st_time")) {
                        modify = true;
                        updateCache.put(newSession);
                    } else {
                        updateCache.put(element);
                    }
                }
                if (!modify) {
                    updateCache.put(newSession);
                }
                // A JSON error, such as an element without dim_sess_st_time, skips this assignment
                // and leaves sessionCache unchanged.
                sessionCache = new JSONArray(updateCache.toString());
            } catch (JSONException e) {
                LogUtil.d("wallet_stastics", e.toString());
            }
        }
    }

    /**
     * 回话消息构建入口
     * 
     * @param context
     * @param session_start
     */
    public void putSessionWithFlush(Context context, String session_start) {
        if (session_start.equals("{}") || session_start.equals("")) {
            return;
        }

        JSONObject object = null;
        try {
            object = new JSONObject(session_start);
            if (object != null) {
                int addSize = object.toString().getBytes().length;
                LogUtil.d("wallet_stastics", "putSession:addSize is:"
                        + addSize);
                // Uses the same size estimate as putEventWithFlush; a rejected session returns
                // before the flush.
                if ((addSize + cacheSize) > 204800) {
                    LogUtil.d("wallet_stastics", "putSession: size is full!");
                    return;
                }
            }

            putSession(session_start);
            LogUtil.d("wallet_stastics", "Load last session:" + object);
        } catch (JSONException e) {
            LogUtil.d("wallet_stastics", "putSession()" + e);
        }
        // Also runs after a parse failure, rewriting the file from the current queues.
        flushNormalLog(context);
    }
}
