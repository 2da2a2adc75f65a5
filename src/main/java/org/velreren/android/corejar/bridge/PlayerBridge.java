/*
 * Keeps one process-wide bridge that passes integer-coded commands to a pluggable BridgeInvoker
 * and holds a CallbackListener for other code to fetch. Each call method checks the invoker first.
 * Before setInvoker runs, each returns a fixed fallback (null, empty string, false or 0) instead
 * of throwing. createPlayRequest uses the invoker to fill the two strings of a PlayRequest, and
 * PlayerConfig's image-ad flag decides where the first string comes from.
 */
package org.velreren.android.corejar.bridge;

import android.content.Context;
import android.os.Handler;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.model.DownloadRecord;

public class PlayerBridge {
    private static PlayerBridge instance;

    private BridgeInvoker invoker;

    private CallbackListener listener;

    private PlayerBridge() {
    }

    /**
     * The instance is created lazily inside a lock on the class, so concurrent first calls get the
     * same object.
     */
    public static PlayerBridge getInstance() {
        synchronized (PlayerBridge.class) {
            if (instance == null) {
                instance = new PlayerBridge();
            }
        }
        return instance;
    }

    /**
     * The record is passed through unchanged as the invoker's controller argument, together with
     * the handler.
     */
    public Object callWithHandler(int method, DownloadRecord record, Handler handler, Object... params) {
        if (invoker != null) {
            return invoker.call(method, record, handler, params);
        }
        return null;
    }

    public String callForString(int method, Object... params) {
        if (invoker != null) {
            return invoker.callString(method, params);
        }
        return "";
    }

    public boolean callForBoolean(int method, Object... params) {
        if (invoker != null) {
            return invoker.callBoolean(method, params);
        }
        return false;
    }

    public int callForInt(int method, Object... params) {
        if (invoker != null) {
            return invoker.callInt(method, params);
        }
        return 0;
    }

    // 4210 and 4217 are command ids handled by the invoker
    public PlayRequest createPlayRequest(Context context, DownloadRecord record) {
        PlayRequest request;
        // With image ads on, mkey comes from QYVideoLib.param_mkey_phone; otherwise both strings
        // come from the invoker, and each falls back to "" when no invoker is set. Both branches
        // call record.getPlayInfo(), so record must be non-null.
        if (PlayerConfig.getInstance().isShowImageAd()) {

            String mkey = QYVideoLib.param_mkey_phone;
            String ms_name = invoker != null ? invoker.callString(4217) : "";
            request = new PlayRequest(context, mkey, ms_name, record.getPlayInfo());
        } else {
            String mkey = invoker != null ? invoker.callString(4210) : "";
            String ms_name = invoker != null ? invoker.callString(4217) : "";
            request = new PlayRequest(context, mkey, ms_name, record.getPlayInfo());
        }
        return request;
    }

    /**
     * This replaces any earlier invoker. Passing null makes every call method fall back to its
     * default result again.
     */
    public void setInvoker(BridgeInvoker listener) {
        this.invoker = listener;
    }

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }

    public BridgeInvoker getInvoker() {
        return invoker;
    }

    public CallbackListener getListener() {
        return listener;
    }
}
