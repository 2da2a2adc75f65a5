/*
 * Builds request URLs and parameter lists by appending signature, locale, device and account
 * parameters read from Utility, QYVideoLib, DeliverHelper and SharedPreferencesFactory. Both
 * signing paths get qd_sg from Utility.getQd_sg and pass a parameter string to Protect.getQdsc to
 * get qd_sc, which is appended last and is never part of the signed text. The passport variants
 * sort parameters by key through a TreeMap, so the signed order and the sent order match. The
 * appendCommonParams overloads change the caller's StringBuffer in place, and the three-argument
 * one reads the static sIGetServiceFilter, which callers set beforehand.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.Protect;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class UrlAppendCommonParamTool {

    /**
     * 计算签名参数 qd_sg、qd_sc，并添加到url字符串中
     *
     * @param context
     */
    // qd_sg qd_sc
    public static String appendEncryptionParams(Context context, String originAddress) {
        // The raw model after "ua=" is swapped for its encoded form before signing, so the signed
        // text and the returned URL carry the same encoded value; replace changes every occurrence
        // of that "ua=" pair.
        if (originAddress.contains("ua=" + Utility.getMobileModel())) {
            originAddress = originAddress.replace("ua="
                    + Utility.getMobileModel(), "ua="
                    + StringUtils.encoding(Utility.getMobileModel()));
        }

        String qdsgParam = Utility.getQd_sg(context);
        // The signed text is everything after the first ".com". If ".com" is absent, indexOf gives
        // -1 and the start index becomes 3, so "abcdef" yields "def".
        String signUrl = originAddress.substring(originAddress.indexOf(".com") + ".com".length());
        // qd_sg joins the signed text with "&" whatever signUrl holds, and it goes into the
        // returned URL separately through args below.
        signUrl = signUrl + "&qd_sg=" + qdsgParam;
        Logger.log(Utility.TAG, "signurl" + signUrl);
        // qd_sc depends on the string that already holds qd_sg, so qd_sg must be fixed first and
        // must not change between signing and sending.
        String qdscParam = Protect.getQdsc(context, signUrl);
        Logger.log(Utility.TAG, "qd_sc: " + qdscParam);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("qd_sg").append("=").append(qdsgParam);
        stringBuffer.append("&").append("qd_sc").append("=").append(qdscParam);
        String args = stringBuffer.toString();
        // Separator trace: "h.com/a?x=1" gets "&qd_sg=..", "h.com/a?" and "h.com/a?x=1&" get no
        // separator, and "h.com/a" gets "?qd_sg=..".
        if (originAddress.contains("?")) {
            if (!originAddress.endsWith("?") && !originAddress.endsWith("&")) {
                args = "&" + args;
            }
        } else {
            args = "?" + args;
        }
        return originAddress + args;
    }

    /**
     * Keys and values shared by both passport methods and appendCommonParamsToUrl for the language
     * and region parameters.
     */
    public static final String APP_LM    = "app_lm";

    public static final String APP_LM_CN = "cn";

    public static final String APP_LM_TW = "tw";

    public static final String LANG      = "lang";

    public static final String LANG_CN   = "zh_CN";

    public static final String LANG_TW   = "zh_TW";

    /**
     * Key for the API version parameter; appendCommonParamsToUrl sends API_V_VALUE, while the
     * apiVersion overload of appendCommonParams sends "3.1" or "3.0.0" under the same key.
     */
    public static final String API_V_KAY   = "api_v";
    public static final String API_V_VALUE = "3.6";

    /**
     * Passport需要的加密参数，增加qd_sg和qd_sc
     */
    public static String appendEncrypParamsForPassport(Context context, String originAddress) {
        if (originAddress.contains("ua=" + Utility.getMobileModel())) {
            originAddress = originAddress.replace("ua=" + Utility.getMobileModel(),
                    "ua=" + StringUtils.encoding(Utility.getMobileModel()));
        }
        // 把agenttype加上
        if (!originAddress.contains("agenttype="))
            originAddress += "&agenttype=" + (DeliverHelper.isQiyi(QYVideoLib.s_globalContext) ? "21" : "35");

        // Each parameter is added only when its key text is missing, and the test is a substring
        // match, so "xlang=" also counts as present; values are joined with "&" even when the
        // address has no "?".
        if (!originAddress.contains("lang=")) {
            originAddress += "&lang=" + (QYVideoLib.getSysLang() == SysLang.TW ? LANG_TW : LANG_CN);
        }
        if (!originAddress.contains("app_lm=")) {
            originAddress += "&app_lm=" + (QYVideoLib.isTaiwanMode() ? APP_LM_TW : APP_LM_CN);
        }

        // 增加aqyid参数
        if (!originAddress.contains("aqyid=")) {
            // The device id goes in before parsing below, so it is sorted and signed like every
            // other parameter.
            originAddress += "&aqyid=" + DeliverHelper.getNewDeviceId(context);
        }

        String qdsgParam = Utility.getQd_sg(context);

        // 提取请求地址中的参数，按key排序生成key-value字符串
        int index = originAddress.indexOf('?');
        // The prefix keeps the "?". With no "?", index is -1, the prefix is empty and the whole
        // address is parsed as parameters.
        String prefix = originAddress.substring(0, index + 1); // 请求的URL前前缀
        String paramString = originAddress.substring(index + 1, originAddress.length());
        TreeMap<String, String> qdscMap = new TreeMap<String, String>();
        String[] tmpParams = paramString.split("&");
        for (int i = 0; i < tmpParams.length; i++) {
            // Only pairs that split into exactly two parts survive: "a=" splits to ["a"] and
            // "a=b=c" to three parts, so both are dropped from the signed text and from the
            // rebuilt URL. A repeated key keeps its last value.
            String tmpParam[] = tmpParams[i].split("=");
            if (tmpParam.length == 2) {
                qdscMap.put(tmpParam[0], tmpParam[1]);
            }
        }
        // Putting qd_sg into the map sorts it with the rest and replaces any qd_sg already present
        // in the address.
        qdscMap.put("qd_sg", qdsgParam);
        StringBuilder sb = new StringBuilder();
        // TreeMap walks keys in ascending String order, case-sensitive with uppercase first;
        // "b=2&x=1" becomes "b=2&qd_sg=..&x=1".
        for (String key : qdscMap.keySet()) {
            String value = qdscMap.get(key);
            sb.append(key).append("=").append(value).append("&");
        }
        // 删除最后一个&，生成真正的key-value参数值字符串
        sb.deleteCharAt(sb.length() - 1);
        // The sorted string replaces the original query, so the sent order is the signed order;
        // the map always holds qd_sg, so the builder is never empty when the final "&" is removed.
        paramString = sb.toString();
        // The decoded form is signed while the URL keeps its encoded values.
        String qdscParam = Protect.getQdsc(context, StringUtils.decoding(paramString));

        sb.setLength(0);
        // qd_sc is appended after the sorted part and is outside the signed text.
        sb.append(prefix).append(paramString).append("&qd_sc=").append(qdscParam);

        return sb.toString();
    }

    /**
     * Static and null until a caller sets it; only the three-argument appendCommonParams reads it,
     * and only for apiVersion 3 or 31.
     */
    public static IGetServiceFilter sIGetServiceFilter;

    /**
     * 添加参数：Passport需要的加密参数，增加qd_sg和qd_sc
     *
     * @param context
     * @param paramMap
     * @param paramList
     */
    public static void appendEncrypParamsForPassport(
            Context context,
            TreeMap<String, String> paramMap,
            List<NameValuePair> paramList) {
        // These puts write into the caller's map and overwrite any existing aqyid, lang, app_lm or
        // qd_sg. Here only SysLang.TW maps to zh_TW.
        paramMap.put("aqyid", DeliverHelper.getNewDeviceId(context));

        // 增加简繁体区域参数
        paramMap.put(LANG, QYVideoLib.getSysLang() == SysLang.TW ? LANG_TW : LANG_CN);
        paramMap.put(APP_LM, QYVideoLib.isTaiwanMode() ? APP_LM_TW : APP_LM_CN);

        String qdsgParam = Utility.getQd_sg(context);
        paramMap.put("qd_sg", qdsgParam);

        // 获取添加所有需要加密的参数，生成key-value字符串
        StringBuilder sb = new StringBuilder();
        String key;
        String value;
        for (Iterator<String> iterator = paramMap.keySet().iterator(); iterator
                .hasNext(); ) {
            key = iterator.next();
            value = paramMap.get(key);
            // Empty values are left out of both the signed text and paramList but stay in
            // paramMap.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            sb.append(key).append("=").append(value).append("&");
            // paramList gets the pairs in the same key order they were signed in; unlike the URL
            // version, no decoding is applied before signing.
            paramList.add(new BasicNameValuePair(key, value));
        }
        sb.deleteCharAt(sb.length() - 1);
        String sigString = sb.toString();
        Logger.print("appendEncrypParamsForPassport", "sigString= " + sigString);
        String qdscParam = Protect.getQdsc(context, sigString);
        // qd_sc is added to the list after signing and is not in sigString.
        paramList.add(new BasicNameValuePair("qd_sc", qdscParam));
    }

    /**
     * 为请求的URL增加通用参数
     */
    public static void appendCommonParams(//
                                          final StringBuffer sb, //
                                          final Context context //
            ) {
        // user id
        String uid = "";
        // cookie qencry
        String cookieQencry = "";
        // uid and cookieQencry stay "" when there is no user, login response or value, so psp_uid
        // and psp_cki are still sent, empty.
        if (QYVideoLib.getUserInfo() != null //
                && QYVideoLib.getUserInfo().getLoginResponse() != null //
                && QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null) {
            uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null
                && QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null) {
            cookieQencry = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // dev_hw is the JSON {"cpu":..} encoded by StringUtils.encoding; if put throws, the
            // object stays "{}" and that is sent.
            jsonObject.put("cpu", Utility.getCpuClock());
        } catch (JSONException e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        String dev_hw = StringUtils.encoding(jsonObject.toString());
        // A "?" is added only when missing, and "&" always follows, so "h/a" becomes
        // "h/a?&app_k=..".
        if (!sb.toString().contains("?")) {
            sb.append("?");
        }
        sb.append("&").append("app_k").append("=").append(QYVideoLib.param_mkey_phone);
        sb.append("&").append("dev_os").append("=").append(Utility.getOSVersionInfo());
        sb.append("&").append("dev_ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()));
        sb.append("&").append("dev_hw").append("=").append(dev_hw);
        sb.append("&").append("net_sts").append("=").append(NetWorkTypeUtils.getNetWorkType(context));
        sb.append("&").append("app_v").append("=").append(QYVideoLib.getClientVersion(context));
        sb.append("&").append("net_ip").append("=")
                .append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, ""));
        // 横竖屏
        sb.append("&").append("scrn_sts").append("=").append("1");
        // The "*" in the resolution string is replaced with ",", so "1080*1920" is sent as
        // "1080,1920".
        sb.append("&").append("scrn_res").append("=").append(Utility.getResolution(null).replace("*", ","));
        sb.append("&").append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi());
        // qiyi id
        sb.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());

        // The CUP_ID preference defaults to "", giving an empty cupid_id.
        String cup_id = SharedPreferencesFactory.get(context, "CUP_ID", "");
        sb.append("&").append("cupid_id").append("=").append(cup_id);
        sb.append("&").append("cupid_v").append("=").append(StringUtils.encoding(QYVideoLib.adVersion));

        sb.append("&").append("psp_uid").append("=").append(uid);
        sb.append("&").append("psp_cki").append("=").append(cookieQencry);

        // auth secure version 1
        sb.append("&").append("secure_v").append("=").append("1");
        // req_sn is always sent with an empty value.
        sb.append("&").append("req_sn").append("=").append("");

        // The checks run in order and the first true one sets core; if none holds, no core
        // parameter is added.
        if (QYVideoLib.checkIsQiyiPPSCore()) {
            sb.append("&").append("core").append("=").append("2");
        } else if (QYVideoLib.checkIsBigCore()) {
            sb.append("&").append("core").append("=").append("1");
        } else if (QYVideoLib.checkIsSimplifiedBigCore()) {
            sb.append("&").append("core").append("=").append("1");
        } else if (QYVideoLib.checkIsQiyiCore() || QYVideoLib.checkIsSystemCore()) {
            sb.append("&").append("core").append("=").append("2");
        }
    }

    /**
     * 为请求的URL增加通用参数
     */
    public static void appendCommonParams(//
                                          final StringBuffer sb, //
                                          final Context context, //
                                          final int apiVersion //
            ) {
        // user id
        String uid = "";
        // cookie qencry
        String cookieQencry = "";
        if (QYVideoLib.getUserInfo() != null //
                && QYVideoLib.getUserInfo().getLoginResponse() != null //
                && QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null) {
            uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null
                && QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null) {
            cookieQencry = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpu", Utility.getCpuClock());
        } catch (JSONException e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        String dev_hw = StringUtils.encoding(jsonObject.toString());
        // Unlike the two-argument overload, app_k follows "?" directly when the buffer has none,
        // so no "?&" pair appears.
        if (!sb.toString().contains("?")) {
            sb.append("?").append("app_k").append("=").append(QYVideoLib.param_mkey_phone);
        } else {
            sb.append("&").append("app_k").append("=").append(QYVideoLib.param_mkey_phone);
        }
        sb.append("&").append("dev_os").append("=").append(Utility.getOSVersionInfo());
        sb.append("&").append("dev_ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()));
        sb.append("&").append("dev_hw").append("=").append(dev_hw);
        sb.append("&").append("net_sts").append("=").append(NetWorkTypeUtils.getNetWorkType(context));
        sb.append("&").append("app_v").append("=").append(QYVideoLib.getClientVersion(context));
        sb.append("&").append("net_ip").append("=")
                .append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, ""));
        // 横竖屏
        sb.append("&").append("scrn_sts").append("=").append("1");
        sb.append("&").append("scrn_res").append("=").append(Utility.getResolution(null).replace("*", ","));
        sb.append("&").append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi());
        // qiyi id
        sb.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());

        String cup_id = SharedPreferencesFactory.get(context, "CUP_ID", "");
        sb.append("&").append("cupid_id").append("=").append(cup_id);
        sb.append("&").append("cupid_v").append("=").append(StringUtils.encoding(QYVideoLib.adVersion));

        sb.append("&").append("psp_uid").append("=").append(uid);
        sb.append("&").append("psp_cki").append("=").append(cookieQencry);

        // auth secure version 1
        sb.append("&").append("secure_v").append("=").append("1");
        sb.append("&").append("req_sn").append("=").append("");

        if (QYVideoLib.checkIsQiyiPPSCore()) {
            sb.append("&").append("core").append("=").append("2");
        } else if (QYVideoLib.checkIsBigCore()) {
            sb.append("&").append("core").append("=").append("1");
        } else if (QYVideoLib.checkIsSimplifiedBigCore()) {
            sb.append("&").append("core").append("=").append("1");
        } else if (QYVideoLib.checkIsQiyiCore() || QYVideoLib.checkIsSystemCore()) {
            sb.append("&").append("core").append("=").append("2");
        }

        // 类型 3 和 31 额外增加 api_v、app_t、platform_id 等参数
        if (apiVersion == 3 || apiVersion == 31) {
            if (apiVersion == 31) {
                sb.append("&").append(API_V_KAY).append("=").append("3.1");
            } else {
                sb.append("&").append(API_V_KAY).append("=").append("3.0.0");
            }

            // app_t and platform_id pick: image ads off with the listed app id gives 1 and 5,
            // image ads off otherwise gives 0 and 10, image ads on gives 2 and 10.
            if (!PlayerConfig.getInstance().isShowImageAd()) {
                if (Utility.getAppId(QYVideoLib.s_globalContext).equals("tv.pps.mobile")) {
                    sb.append("&").append("app_t").append("=").append("1");
                    sb.append("&").append("platform_id").append("=").append("5");

                } else {
                    sb.append("&").append("app_t").append("=").append("0");
                    sb.append("&").append("platform_id").append("=").append("10");
                }
            } else {
                sb.append("&").append("app_t").append("=").append("2");
                sb.append("&").append("platform_id").append("=").append("10");
            }
            // Both service parameters are sent together, and only when a filter has been set.
            if (sIGetServiceFilter != null) {
                sb.append("&").append("service_filter").append("=").append(sIGetServiceFilter.getServiceFilterStr());
                sb.append("&").append("service_sort").append("=").append(sIGetServiceFilter.getServiceSortStr());
            }
        }
    }

    /**
     * 为请求的URL增加通用参数
     */
    public static String appendCommonParamsToUrl(Context context, String url, int paraLiveRoomId) {
        // LinkedHashMap keeps insertion order, so the parameters reach
        // StringUtils.appendOrReplaceUrlParameter in the order put here.
        LinkedHashMap<String, String> paraMap = new LinkedHashMap<String, String>();
        paraMap.put("pps", Utility.isQiyiPackage(context) ? "0" : "1");
        paraMap.put("cupid_uid", QYVideoLib.getCupId());
        paraMap.put("secure_p", Utility.getPlatFormType());
        String uid = "";
        // Unlike appendCommonParams, getUserId is not checked for null here.
        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
            uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        paraMap.put("pu", uid);

        // acp is added only when mPassCopyright is 1 and paraLiveRoomId is not 4098.
        if (QYVideoLib.mPassCopyright == 1 && paraLiveRoomId != 4098) {
            paraMap.put("acp", String.valueOf(QYVideoLib.mPassCopyright));
        }
        // api_v needs the path under ApiHost.getApiUrlHead(), but app_gv below matches the same
        // paths on any host, so "/views/3.0" on another host gets app_gv without api_v.
        if (url != null && (url.contains(ApiHost.getApiUrlHead() + "/views/3.0") || url.contains(ApiHost.getApiUrlHead() + "/views_search/3.0")
                || url.contains(ApiHost.getApiUrlHead() + "/views/2.0") || url.contains(ApiHost.getApiUrlHead() + "/video/3.0") || url.contains(ApiHost.getApiUrlHead() + "/php/xyz"))) {

            paraMap.put(API_V_KAY, API_V_VALUE);
        }
        if (url != null && (url.contains("/views/3.0") || url.contains("/views_search/3.0") || url.contains("/views/2.0")
                || url.contains("/video/3.0") || url.contains("/php/xyz"))) {
            paraMap.put("app_gv", "");
        }
        // 简繁体区域参数
        paraMap.put(LANG, QYVideoLib.getSysLang() == SysLang.TW || QYVideoLib.getSysLang() == SysLang.HK ? LANG_TW : LANG_CN);
        paraMap.put(APP_LM, QYVideoLib.isTaiwanMode() ? APP_LM_TW : APP_LM_CN);

        paraMap.put("aqyid", DeliverHelper.getNewDeviceId(context));
        return StringUtils.appendOrReplaceUrlParameter(url, paraMap);
    }
}
