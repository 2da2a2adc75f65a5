/*
 * Fills a pingback parameter map with common client fields (timestamp, p1 code, ids, client
 * version, VIP flag, mkey and a region/language mode) without overwriting any key the caller
 * already set. fillParams stores the timestamp first, then calls buildParams, which reads
 * this.timeStamp for "t".
 */
package org.velreren.android.video.pay.auth;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.pingback.BasePingback;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;

public class PingbackParams extends BasePingback {
    public PingbackParams(Map<String, String> mCallbackInfo, String strTime) {
        super(mCallbackInfo, strTime);
    }

    /**
     * Caller-supplied values win: a key already present is left unchanged, even if it maps to
     * null, because containsKey is true for it.
     */
    protected static void putIfAbsent(Map<String, String> params, String key, String value) {
        if (!params.containsKey(key)) {
            params.put(key, value);
        }
    }

    @Override
    protected Map<String, String> buildParams(Map<String, String> queryParams, Context context) {
        // A null map is replaced by a new LinkedHashMap, which keeps insertion order; in that case
        // only the returned map holds the values.
        if (queryParams == null)
            queryParams = new LinkedHashMap<String, String>();
        putIfAbsent(queryParams, "t", String.valueOf(this.timeStamp));
        putIfAbsent(queryParams, "p1", Utility.isQiyiPackage(context) ? "14" : "22");
        putIfAbsent(queryParams, "u", QYVideoLib.getQiyiId());
        putIfAbsent(queryParams, "v", QYVideoLib.getClientVersion(context));
        putIfAbsent(queryParams, "de", QYVideoLib.getSid());
        // hu is "1" when UserTools.isVip reports a VIP user, otherwise "-1".
        putIfAbsent(queryParams, "hu", UserTools.isVip(null) ? "1" : "-1");
        putIfAbsent(queryParams, "mkey", QYVideoLib.param_mkey_phone);
        // Example: Taiwan mode with a non-CN language gives "tw_t", and non-Taiwan mode with CN
        // gives "cn_s".
        putIfAbsent(queryParams, "mod", (QYVideoLib.isTaiwanMode() ? "tw_" : "cn_") + (QYVideoLib.getSysLang().ordinal() == SysLang.CN.ordinal() ? "s" : "t"));

        return queryParams;
    }

    public void fillParams(Map<String, String> mCallbackInfo, Context context, String qPingbackType, int timeStamp) {
        this.timeStamp = timeStamp;
        buildParams(mCallbackInfo, context);
    }
}
