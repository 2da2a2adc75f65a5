/*
 * Builds search request URLs by appending a fixed block of client, device, network, screen, ad and
 * login parameters, followed by the search fields. buildSearchUrl picks one of two copies of the
 * common block. appendCommonParams joins it with '&' to a base that already has a query string,
 * and appendCommonParamsQuery opens the query with '?'. Both copies emit the same keys in the same
 * order, so a change to one must be mirrored in the other. All values are read from QYVideoLib,
 * shared preferences and PlayerConfig at call time.
 */
package com.iqiyi.video.search.searchutil;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ScreenStatus;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class SearchUrlBuilder {
    /**
     * baseUrl must already contain '?' and at least one parameter, because the block starts with
     * '&'. QYVideoLib.getUserInfo() is dereferenced without a null check, so a user-info object
     * must exist.
     */
    public static String appendCommonParams(Context context, String baseUrl) {
        String cookie;
        String cupId = SharedPreferencesFactory.get(context, "CUP_ID", "");
        // Logged-out users send empty psp_cki and psp_uid values; logged-in users send
        // cookie_qencry and the user id.
        if (QYVideoLib.getUserInfo().getLoginResponse() == null) {
            cookie = "";
        } else {
            cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        StringBuilder appendObjlike = new StringBuilder(baseUrl).append("&").append("app_k").append("=").append(QYVideoLib.param_mkey_phone).append("&").append("app_v").append("=").append(QYVideoLib.getClientVersion(context));
        appendObjlike.append("&").append("dev_os").append("=").append(Utility.getOSVersionInfo());
        // Only the device model and the ad version go through StringUtils.encoding; the other
        // values are appended exactly as returned.
        appendObjlike.append("&").append("dev_ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()));
        appendObjlike.append("&").append("dev_hw").append("=").append(Utility.getDevHdInfo());
        appendObjlike.append("&").append("net_sts").append("=").append(NetWorkTypeUtils.getNetWorkType(context));
        appendObjlike.append("&").append("net_ip").append("=").append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, ""));
        // Sends the ordinal of ScreenStatus.SCREEN_DEFAULT regardless of the current screen.
        appendObjlike.append("&").append("scrn_sts").append("=").append(ScreenStatus.SCREEN_DEFAULT.ordinal());
        // The resolution's '*' separator becomes a comma, so a value of 1080*1920 is sent as
        // 1080,1920.
        appendObjlike.append("&").append("scrn_res").append("=").append(Utility.getResolution(null).replace("*", ","));
        appendObjlike.append("&").append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi());
        appendObjlike.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());
        appendObjlike.append("&").append("cupid_uid").append("=").append(cupId);
        appendObjlike.append("&").append("cupid_v").append("=").append(StringUtils.encoding(QYVideoLib.adVersion));
        appendObjlike.append("&").append("psp_uid").append("=");
        appendObjlike.append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId());
        appendObjlike.append("&").append("psp_cki").append("=").append(cookie);
        appendObjlike.append("&").append("secure_v").append("=").append("1");
        appendObjlike.append("&").append("secure_p").append("=").append(Utility.getPlatFormType());
        // req_sn is sent with an empty value. dl_res is empty when checkIsSystemCore is true and
        // otherwise holds the supported rates.
        appendObjlike.append("&").append("req_sn").append("=").append("");
        appendObjlike.append("&").append("dl_res").append("=").append(QYVideoLib.checkIsSystemCore() ? "" : QYVideoLib.getSupportedRates());
        appendObjlike.append("&").append("api_v").append("=").append("3.4");
        // platform_id is 5 only when image ads are off and the app id equals the single package
        // literal checked; every other combination sends 10.
        if (!PlayerConfig.getInstance().isShowImageAd()) {
            if (Utility.getAppId(QYVideoLib.s_globalContext).equals("tv.pps.mobile")) {
                appendObjlike.append("&").append("platform_id").append("=").append("5");
            } else {
                appendObjlike.append("&").append("platform_id").append("=").append("10");
            }
        } else {
            appendObjlike.append("&").append("platform_id").append("=").append("10");
        }
        return appendObjlike.toString();
    }

    /**
     * hasQuery is a boxed Boolean that gets unboxed, so null throws NullPointerException; true
     * means baseUrl already has a query. The search fields follow the common block in a fixed
     * order, and only keyword is encoded.
     */
    public static String buildSearchUrl(Context context, String baseUrl, Boolean hasQuery, String keyword, String source, int searchType, boolean withAppType, int mode, int durationLevel, int publishDate, int bitrate, boolean needQc) {
        String commonUrl;
        if (hasQuery.booleanValue()) {
            commonUrl = appendCommonParams(context, baseUrl);
        } else {
            commonUrl = appendCommonParamsQuery(context, baseUrl);
        }
        if (commonUrl == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(commonUrl).append("&").append("keyword").append("=").append(StringUtils.encoding(keyword)).append("&").append("source").append("=").append(source);
        // needQc drives two fields: qr is 2 or 0 and need_qc is 1 or 0, so needQc=true sends qr=2
        // and need_qc=1.
        builder.append("&").append("qr").append("=").append(needQc ? 2 : 0);
        builder.append("&").append("search_type").append("=").append(searchType);
        builder.append("&").append("mode").append("=").append(mode);
        builder.append("&").append("duration_level").append("=").append(durationLevel);
        builder.append("&").append("publish_date").append("=").append(publishDate);
        builder.append("&").append("bitrate").append("=").append(bitrate);
        builder.append("&").append("need_qc").append("=").append(needQc ? 1 : 0);
        // app_type=2 is added last, and only when withAppType is true.
        if (withAppType) {
            builder.append("&").append("app_type").append("=").append(2);
        }
        return builder.toString();
    }

    // Same parameters as appendCommonParams, but opens the query string with '?'
    private static String appendCommonParamsQuery(Context context, String baseUrl) {
        String cookie;
        String cupId = SharedPreferencesFactory.get(context, "CUP_ID", "");
        if (QYVideoLib.getUserInfo().getLoginResponse() == null) {
            cookie = "";
        } else {
            cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        // baseUrl must therefore carry no query yet; a base that already has one ends up with a
        // second '?'.
        StringBuilder appendObjlike = new StringBuilder(baseUrl).append("?").append("app_k").append("=").append(QYVideoLib.param_mkey_phone).append("&").append("app_v").append("=").append(QYVideoLib.getClientVersion(context));
        appendObjlike.append("&").append("dev_os").append("=").append(Utility.getOSVersionInfo());
        appendObjlike.append("&").append("dev_ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()));
        appendObjlike.append("&").append("dev_hw").append("=").append(Utility.getDevHdInfo());
        appendObjlike.append("&").append("net_sts").append("=").append(NetWorkTypeUtils.getNetWorkType(context));
        appendObjlike.append("&").append("net_ip").append("=").append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, ""));
        appendObjlike.append("&").append("scrn_sts").append("=").append(ScreenStatus.SCREEN_DEFAULT.ordinal());
        appendObjlike.append("&").append("scrn_res").append("=").append(Utility.getResolution(null).replace("*", ","));
        appendObjlike.append("&").append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi());
        appendObjlike.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());
        appendObjlike.append("&").append("cupid_uid").append("=").append(cupId);
        appendObjlike.append("&").append("cupid_v").append("=").append(StringUtils.encoding(QYVideoLib.adVersion));
        appendObjlike.append("&").append("psp_uid").append("=");
        appendObjlike.append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId());
        appendObjlike.append("&").append("psp_cki").append("=").append(cookie);
        appendObjlike.append("&").append("secure_v").append("=").append("1");
        appendObjlike.append("&").append("secure_p").append("=").append(Utility.getPlatFormType());
        appendObjlike.append("&").append("req_sn").append("=").append("");
        appendObjlike.append("&").append("dl_res").append("=").append(QYVideoLib.checkIsSystemCore() ? "" : QYVideoLib.getSupportedRates());
        appendObjlike.append("&").append("api_v").append("=").append("3.4");
        if (!PlayerConfig.getInstance().isShowImageAd()) {
            if (Utility.getAppId(QYVideoLib.s_globalContext).equals("tv.pps.mobile")) {
                appendObjlike.append("&").append("platform_id").append("=").append("5");
            } else {
                appendObjlike.append("&").append("platform_id").append("=").append("10");
            }
        } else {
            appendObjlike.append("&").append("platform_id").append("=").append("10");
        }
        return appendObjlike.toString();
    }
}
