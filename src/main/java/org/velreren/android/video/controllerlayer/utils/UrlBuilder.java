/*
 * Builds the request URLs, and one HttpManager Request, that the client sends to its HTTP
 * endpoints. Each builder joins a host, a path and query parameters read from static library
 * state, device utilities, shared preferences and the current user's login response. Many builders
 * pass a StringBuffer through appendCommonParams, which adds a shared block of device, network,
 * screen, user and version parameters. For api levels 3, 31 and 34 it also adds a platform, ad and
 * skin block. Several public methods hand all their work to the pingback, account, video, channel,
 * recommend, help-feedback and message task classes. Every member is static, and the
 * user-dependent values reflect whatever login state exists at the moment of the call.
 */
package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.prn;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.ScreenStatus;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.deliver.utils.DeliverUtils;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.pingback.PingbackSource;
import org.velreren.android.corejar.security.SignatureHelper;
import org.velreren.android.corejar.thread.impl.AccountUrlTask;
import org.velreren.android.corejar.thread.impl.ChannelUrlTask;
import org.velreren.android.corejar.thread.impl.HelpFeedbackUrlTask;
import org.velreren.android.corejar.thread.impl.MessageUrlTask;
import org.velreren.android.corejar.thread.impl.PingbackUrlTask;
import org.velreren.android.corejar.thread.impl.RecommendUrlTask;
import org.velreren.android.corejar.thread.impl.VideoUrlTask;
import org.velreren.android.corejar.thread.impl.ViewObjectTask;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.controllerlayer.plugininterface.PluginApiForBaseInfo;
import org.velreren.android.video.skin.SkinManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.ApplicationContext;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * 构建各类接口请求url的工具类
 */

public class UrlBuilder {
    /**
     * Logger tag for several builders; Class.toString() yields "class " followed by the fully
     * qualified name. It is public and non-final, so other code can reassign it.
     */
    public static String logTag = UrlBuilder.class.toString();

    /** Key of a task's result in the map that ITaskResultListener.onReceiveData gets. */
    public static final String KEY_RESULT = "result";

    /**
     * 移动端推广推送
     *
     * @return
     */
    public static String buildPromotionPushUrl() {
        // The host is hard-coded here rather than taken from ApiHost. The query opens with
        // channel_id, so every later parameter starts with "&".
        StringBuilder url = new StringBuilder("https://info.vip.example");
        url.append("/promotion/push.action");
        url.append("?");
        url.append("channel_id=").append("YOUR_CHANNEL_ID");
        // P00001 is added only when user info, its login response and a non-empty cookie all
        // exist; otherwise the URL ends after channel_id.
        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
            url.append("&P00001=").append(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
            // This runs inside the guard, so the login response it reads the user id from is known
            // to be non-null.
            Logger.log(logTag, "uid:" + QYVideoLib.getUserInfo().getLoginResponse().getUserId());
        }
        return url.toString();
    }

    /**
     * 投票
     *
     * @param num     投票数
     * @param vid     vid
     * @param options 要投票的选项
     * @param resType 资源类型
     * @return
     */
    public static String buildJoinVoteUrl(int num, String vid, String options, int resType) {
        // Fixed vote host. Apart from the optional authCookie, the parameters always appear in
        // this order.
        StringBuilder url = new StringBuilder("https://vote.i.example");
        url.append("/eagle/runman/join_vote").append("?");
        url.append("vid=").append(vid);
        url.append("&options=").append(options); //noEncoding
        url.append("&num=").append(num); //投票数
        // authCookie is included only for a logged-in user with a non-empty cookie; resType and
        // the fixed fields that follow are appended either way.
        if (QYVideoLib.getUserInfo() != null &&
                QYVideoLib.getUserInfo().getLoginResponse() != null &&
                !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
            url.append("&authCookie=").append(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
        }
        url.append("&resType=").append(resType);
        // Here openudid carries the getQiyiId value, whereas buildDeviceInfoUrl fills openudid
        // from getOpenUDID.
        url.append("&openudid=").append(QYVideoLib.getQiyiId());
        url.append("&appid=").append("4");
        url.append("&appArea=").append("2");
        url.append("&Business-Src=").append("androidclient_snsvote_153");
        return url.toString();
    }

    /**
     * 构建设备信息url
     *
     * @param context
     * @return
     */
    public static String buildDeviceInfoUrl(Context context) {
        // "?" is appended directly to the ApiHost value, which assumes that base has no query
        // string of its own.
        StringBuilder url = new StringBuilder(ApiHost.getDeviceInfoUrl());
        url.append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone);
        // Only device_id and ua go through StringUtils.encoding in this builder; the other values
        // are appended as returned.
        url.append("&").append("device_id").append("=").append(StringUtils.encoding(Utility.getDeviceId(context)));
        url.append("&").append("network").append("=").append(NetWorkTypeUtils.getNetWorkType(context));
        url.append("&").append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()));
        url.append("&").append("os").append("=").append(Utility.getOSVersionInfo());
        url.append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context));
        url.append("&").append("api").append("=").append(QYVideoLib.getServerApi());
        url.append("&").append("platform").append("=").append("GPhone");
        // udid and openudid are both filled from getOpenUDID.
        url.append("&").append("udid").append("=").append(QYVideoLib.getOpenUDID());
        url.append("&").append("openudid").append("=").append(QYVideoLib.getOpenUDID());
        url.append("&").append("uniqid").append("=").append(Utility.getMacAddress(context));
        url.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());
        url.append("&").append("idfv").append("=").append(Utility.getIFDV(context));
        url.append("&").append("idfa").append("=").append(Utility.getDevice_id(context));
        url.append("&").append("os").append("=").append(Utility.getOSVersionInfo());
        return url.toString();
    }

    /**
     * Thin wrapper; PingbackUrlTask.buildUrl produces the whole result.
     */
    public static String buildUrl(Context context, String pingBackUrl) {
        return PingbackUrlTask.buildUrl(context, pingBackUrl);
    }

    public static String buildStarUrl(Context context, String starId, String starName, String fromType) {
        // starId, starName and fromType are appended unencoded. Because the buffer already holds
        // "?", appendCommonParams continues with "&" and, at level 3, adds api_v=3.0.0 and the
        // platform block.
        StringBuffer result = new StringBuffer(ApiHost.getStarInfoUrl());
        result.append("?").append("star_id").append("=").append(starId).append("&").append("star_name").append("=").append(starName)
                .append("&").append("from_type").append("=").append(fromType);
        appendCommonParams(result, context, 3);
        Logger.log(logTag, "获取明星信息url:" + result);
        return result.toString();
    }

    /**
     * Wrapper; PingbackUrlTask.buildUrlWithParams receives the params map and the isFeedback flag
     * unchanged.
     */
    public static String buildUrlWithParams(Context context, String pingBackUrl, Map<String, String> params, boolean isFeedback) {
        return PingbackUrlTask.buildUrlWithParams(context, pingBackUrl, params, isFeedback);
    }

    public static String buildHomeUrl(Context context, Object... param) {
        // param[0] becomes the base only when it is a String. A missing array or a non-String
        // first element gives "", which the next step turns into "?". appendCommonParams then sees
        // the "?" and starts with "&", producing "?&app_k=...".
        String url = StringUtils.isEmptyArray(param) || !(param[0] instanceof String) ? "" : (String) param[0];
        // Guarantees a "?" exists, so appendCommonParams adds with "&" whether or not the caller's
        // URL already had a query.
        if (!url.contains("?")) {
            url = url + "?";
        }
        // The second argument, when present and a PingbackSource, contributes from_rpage,
        // from_block and from_rseat. Any other type is ignored.
        if (!StringUtils.isEmptyArray(param, 2) && param[1] instanceof PingbackSource) {
            PingbackSource data = (PingbackSource) param[1];
            // LinkedHashMap keeps the rpage, block, rseat insertion order in the map handed to
            // appendOrReplaceUrlParameter.
            LinkedHashMap params = new LinkedHashMap<>();
            if (data != null) {
                params.put("from_rpage", data.rpage);
                params.put("from_block", data.block);
                params.put("from_rseat", data.rseat);
            }
            url = StringUtils.appendOrReplaceUrlParameter(url, params);
        }
        StringBuffer result = new StringBuffer(url);
        // Level 3 adds api_v=3.0.0 together with the platform, service-filter and skin parameters.
        appendCommonParams(result, context, 3);
        String homeUrl = result.toString();
        Logger.log("buildHomeUrl", homeUrl);
        return homeUrl;
    }

    /**
     * Wrapper; PingbackUrlTask.buildUrlFromArray handles the array of pingback URLs.
     */
    public static String buildUrlFromArray(Context context, String[] pingBackUrls) {
        return PingbackUrlTask.buildUrlFromArray(context, pingBackUrls);
    }

    /**
     * 构建会员任务处理url
     *
     * @param batchNo 批次号
     * @return
     */
    public static String buildVmsProcessUrl(String batchNo) {
        // Fixed membership host. Unlike the ApiHost-based builders, this one appends no common
        // parameters.
        StringBuilder url = new StringBuilder("https://serv.vip.example");
        url.append("/vms/api/process.action").append("?");
        url.append("cid=").append("YOUR_CLIENT_ID");
        // The platform code is chosen by the package check on the global context, not on a passed
        // context.
        url.append("&platform=").append(Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "YOUR_MAIN_PLATFORM_CODE" : "YOUR_ALT_PLATFORM_CODE");
        url.append("&interfaceCode=").append("YOUR_INTERFACE_CODE");
        url.append("&batchNo=").append(batchNo);
        // The user cookie is sent as P00001 only when it is non-empty, so a logged-out call ends
        // at batchNo.
        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
            url.append("&P00001=").append(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
        }
        return url.toString();
    }

    /**
     * 单次投票
     *
     * @param vid     vid
     * @param options 需要投票的选项
     * @param resType 资源类型
     * @return
     */
    public static String buildSingleVoteUrl(String vid, String options, int resType) {
        // A single vote is a join-vote call with num fixed at 1; the rest of the URL is identical.
        return buildJoinVoteUrl(1, vid, options, resType);
    }

    //record api_v version
    public static StringBuffer appendCommonParams(StringBuffer url, Context context, int req_apiv) {
        // Identity values are gathered first because their source depends on the process this code
        // runs in.
        String uid, cookieQencry, userVipType;
        // In a non-host process with a registered IPC delegate, uid, cookie and VIP state come
        // from that delegate. Otherwise, including a non-host process whose delegate is null, they
        // are read from local user info.
        if (!ApplicationContext.mIsHostPorcess && PluginApiForBaseInfo.getIPCDelegate() != null) {//非主进程中
            uid = PluginApiForBaseInfo.getIPCDelegate().getUid();
            cookieQencry = PluginApiForBaseInfo.getIPCDelegate().getCookieQencry();
            userVipType = PluginApiForBaseInfo.getIPCDelegate().isVip() ? "1" : "0";
        } else {
            // Each of uid and cookie falls back to "" when user info, the login response or the
            // field is missing, so the query never contains the text "null" for them. psp_vip is
            // "1" or "0".
            uid = (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null) ?
                    QYVideoLib.getUserInfo().getLoginResponse().getUserId() : "";
            cookieQencry = (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null) ?
                    QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry : "";
            userVipType = (QYVideoLib.getUserInfo() != null && UserTools.isVip(QYVideoLib.getUserInfo())) ? "1" : "0";
        }
        JSONObject level = new JSONObject();
        try {
            level.put("cpu", Utility.getCpuClock());
        } catch (JSONException e) {
            if (Logger.isDebug()) e.printStackTrace();
        }
        StringUtils.encoding(level.toString());
        if (!url.toString().contains("?")) {
            url.append("?").append("app_k").append("=").append(QYVideoLib.param_mkey_phone);
        } else {
            url.append("&").append("app_k").append("=").append(QYVideoLib.param_mkey_phone);
        }
        url.append("&").append("dev_os").append("=").append(Utility.getOSVersionInfo());
        // In this block only dev_ua and cupid_v pass through StringUtils.encoding.
        url.append("&").append("dev_ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()));
        url.append("&").append("dev_hw").append("=").append(Utility.getDevHdInfo());
        url.append("&").append("net_sts").append("=").append(NetWorkTypeUtils.getNetWorkType(context));
        url.append("&").append("app_v").append("=").append(QYVideoLib.getClientVersion(context));
        // net_ip is read from shared preferences with "" as the default, so it can be empty.
        url.append("&").append("net_ip").append("=").append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, ""));
        // scrn_sts is the ordinal of SCREEN_DEFAULT whatever the real screen state; reordering the
        // ScreenStatus enum changes the value sent.
        url.append("&").append("scrn_sts").append("=").append(ScreenStatus.SCREEN_DEFAULT.ordinal());
        // Any "*" in the resolution text becomes ","; a value such as 1080*1920 would be sent as
        // 1080,1920.
        url.append("&").append("scrn_res").append("=").append(Utility.getResolution(null).replace("*", ","));
        url.append("&").append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi(context));
        url.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());
        url.append("&").append("cupid_id").append("=").append(QYVideoLib.getCupId());
        url.append("&").append("cupid_v").append("=").append(StringUtils.encoding(QYVideoLib.adVersion));
        url.append("&").append("psp_uid").append("=").append(uid);
        url.append("&").append("psp_cki").append("=").append(cookieQencry);
        url.append("&").append("psp_vip").append("=").append(userVipType);
        url.append("&").append("secure_v").append("=").append("1");
        url.append("&").append("req_sn").append("=").append("");
        //判断core字段
        if (QYVideoLib.checkIsQiyiPPSCore()) {
            // The core checks run in order and the first true one decides: this branch gives 2,
            // the next two give 1 and the last gives 2. If none holds, no core key is written.
            url.append("&").append("core").append("=").append("2");
        } else if (QYVideoLib.checkIsBigCore()) {
            url.append("&").append("core").append("=").append("1");
        } else if (QYVideoLib.checkIsSimplifiedBigCore()) {
            url.append("&").append("core").append("=").append("1");
        } else if (QYVideoLib.checkIsQiyiCore() || QYVideoLib.checkIsSystemCore()) {
            url.append("&").append("core").append("=").append("2");
        }

        // The remaining block runs only for levels 3, 31 and 34; any other value, such as 33,
        // stops after core. The api_v mapping is 31 to 3.1, 34 to 3.4 and 3 to 3.0.0.
        if (req_apiv == 3 || req_apiv == 31 || req_apiv == 34) {
            if (req_apiv == 31) {
                url.append("&").append("api_v").append("=").append("3.1");
            } else if (req_apiv == 34) {
                url.append("&").append("api_v").append("=").append("3.4");
            } else {
                url.append("&").append("api_v").append("=").append("3.0.0");
            }
            // With image ads shown, app_t=2 and platform_id=10. Otherwise the hard-coded
            // application id gives app_t=1 and platform_id=5, and every other id gives app_t=0 and
            // platform_id=10.
            if (!PlayerConfig.getInstance().isShowImageAd()) {
                String appId = Utility.getAppId(QYVideoLib.s_globalContext);
                if (appId.equals("tv.pps.mobile")) {
                    url.append("&").append("app_t").append("=").append("1");
                    url.append("&").append("platform_id").append("=").append("5");
                } else {
                    url.append("&").append("app_t").append("=").append("0");
                    url.append("&").append("platform_id").append("=").append("10");
                }
            } else {
                url.append("&").append("app_t").append("=").append("2");
                url.append("&").append("platform_id").append("=").append("10");
            }
            // This is a substring test over the whole buffer, so any existing "secure_p" text,
            // including one the caller passed, suppresses the default.
            if (!url.toString().contains("secure_p")) {
                url.append("&").append("secure_p").append("=").append("GPhone");
            }
            //判断是否需要添加参数
            if (UrlAppendCommonParamTool.sIGetServiceFilter != null) {
                // service_filter and service_sort are added only after some code has registered
                // the static sIGetServiceFilter provider.
                url.append("&").append("service_filter").append("=").append(UrlAppendCommonParamTool.sIGetServiceFilter.getServiceFilterStr());
                url.append("&").append("service_sort").append("=").append(UrlAppendCommonParamTool.sIGetServiceFilter.getServiceSortStr());
            }

            // used_skinid is sent only for a non-empty skin id other than "0"; getCurrentSkinId is
            // read twice, once for the test and once for the value.
            if (!TextUtils.isEmpty(SkinManager.getInstance().getCurrentSkinId())) {
                String skinId = SkinManager.getInstance().getCurrentSkinId();
                if (!skinId.equals("0")) {
                    url.append("&").append("used_skinid").append("=").append(skinId);
                }
            }
        }
        // Returns the same buffer it received, now extended; callers that ignore the return value
        // still see the appended text.
        return url;
    }

    /**
     * 构建初始化登录请求
     */
    public static Request buildInitLoginRequest(Context context, int initType, int isLogin, String isCucc, String isGps, String isWoStore, String isTelecom, String isFirst, String authCookie, String softScan,
                                                String baiduId, String mi_id, String pushId, String ns, String arid, String sid, String mInVersion) {
        // The player id depends on the package check against the passed context.
        String playerId = Utility.isQiyiPackage(context) ? "qc_100001_100086" : "qc_105000_100299";
        // The last check times come from shared preferences and default to 0 when never stored;
        // they are sent as its and uts.
        long lastQoltTime = SharedPreferencesFactory.get(context, "checkUpdateTime_its", 0L);
        long lastUpdateTime = SharedPreferencesFactory.get(context, "checkUpdateTime_uts", 0L);
        // view_mode defaults to "1" and becomes "2" for list mode. An exception from the mode
        // check is logged and leaves "1".
        String view_mode = "1";
        try {
            if (SettingModeUtils.isSettingModeList(context))
                view_mode = "2";
        } catch (Exception e) {
            Log.v("error", "initLoginBuild e:" + e);
        }
        // mios is "1" only when prn.a(context) returns true.
        String mios = "0";
        if (prn.a(context)) {
            mios = "1";
        }
        String grayV_value = "";
        if (!StringUtils.isEmpty(grayV_value)) {
            grayV_value = "&grayV=" + grayV_value;
        }
        // One chain onto ApiHost's base URL plus initLogin. Only id and ua are encoded. gps,
        // authCookie, softScan, baiduId and mi_id map null to "". pushId, ns, arid, sid and
        // mInVersion are appended directly, and StringBuilder writes a null String as "null". ppid
        // is "" when there is no login response, and mod comes from getRegionLangCode.
        StringBuilder url = new StringBuilder(ApiHost.getBaseUrl()).append("initLogin").append("?").append("id")
                .append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&").append("key")
                .append("=").append(QYVideoLib.param_mkey_phone).append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context))
                .append("&").append("os").append("=").append(Utility.getOSVersionInfo()).append("&").append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()))
                .append("&").append("access_type").append("=").append(NetWorkTypeUtils.getNetWorkType(context)).append("&").append("network").append("=").append(NetWorkTypeUtils.getNetWorkType(context))
                .append("&").append("login").append("=").append(isLogin).append("&").append("resolution").append("=").append(Utility.getResolution(null))
                .append("&").append("include_all").append("=").append(1).append("&").append("init_type").append("=").append(initType)
                .append("&").append("getvr").append("=").append("1").append("&").append("vip").append("=").append(1).append("&").append("softc")
                .append("=").append(isCucc).append("&").append("gps").append("=").append(isGps == null ? "" : isGps).append("&").append("type=json")
                .append("&").append("udid").append("=").append(QYVideoLib.getOpenUDID()).append("&").append("ppid").append("=").append((QYVideoLib.getUserInfo().getLoginResponse() == null) ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId())
                .append("&").append("openudid").append("=").append(QYVideoLib.getOpenUDID())
                .append("&").append("uniqid").append("=").append(Utility.getMacAddress(context)).append("&").append("vip").append("=").append("0")
                .append("&").append("auth").append("=").append(StringUtils.toStr(authCookie, "")).append("&").append("usertype").append("=")
                .append(SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "SNS_LOGIN_TYPE", -1)).append("&").append("adappid").append("=")
                .append("1").append("&").append("cpu").append("=").append(Utility.getCpuClock()).append("&").append("gpu")
                .append("=").append("").append("&").append("scdensity").append("=").append(Utility.getScreenDensity()).append("&").append("size")
                .append("=").append(Utility.getScreenSize()).append("&").append("sign").append("=").append(SignatureHelper.getSign(context)).append("&").append("isCrash")
                .append("=").append(StringUtils.toStr(softScan, "")).append("&").append("baiduid").append("=").append(StringUtils.toStr(baiduId, "")).append("&").append("miid")
                .append("=").append(StringUtils.toStr(mi_id, "")).append("&").append("idfv").append("=").append(Utility.getIFDV(context)).append("&").append("p_type")
                .append("=").append("8").append("&").append("client_type").append("=").append("gphone")
                .append("&").append("player_id").append("=").append(playerId).append("&").append("s_ids").append("=").append("1000000000322")
                .append("&").append("platform").append("=").append(Utility.getPlatFormType()).append("&").append("adpic2")
                .append("=").append("1").append("&").append("reddot").append("=").append("1").append("&").append("predown")
                .append("=").append("1").append("&").append("msg").append("=").append("2").append("&").append("types").append("=")
                .append("2,3,4,5,6,7,8").append("&").append("sources").append("=").append("0,5,9,12,15,25")
                .append("&").append("dpi").append("=").append(Utility.getScreenDensityDpi()).append("&").append("mac_md5").append("=")
                .append(Utility.getMacAddressReplaceSplitFlag(context)).append("&").append("isNew").append("=").append(DeliverUtils.isNew(context)).append("&").append("isJailBreak")
                .append("=").append(DeliverUtils.isJailBreak()).append("&").append("its").append("=").append(lastQoltTime).append("&").append("uts").append("=")
                .append(lastUpdateTime).append("&").append("android_id").append("=").append(Utility.getAndroidId(context))
                .append("&").append("screen_status").append("=").append(1)
                .append("&").append("view_mode").append("=").append(view_mode)
                .append("&").append("pushid").append("=").append(pushId)
                .append("&").append("mac").append("=").append(Utility.getMacAddress(context, true))
                .append("&").append("ns").append("=").append(ns)
                .append("&").append("arid").append("=").append(arid + grayV_value).append("&").append("sid")
                .append("=").append(sid).append("&").append("mios").append("=").append(mios)
                .append("&").append("mod").append("=").append(getRegionLangCode())
                .append("&").append("indty").append("=").append(mInVersion)
                .append("&").append("agenttype").append("=").append(DeliverHelper.isQiyi(context) ? "21" : "35")
                .append("&").append("zk").append("=").append(1)
                .append("&").append("ptid").append("=").append(Utility.getPlatformCode(context));


        // The finished URL is logged and then wrapped with Request.build; no request is sent here.
        String result = url.toString();
        Logger.log("initLogin", "url: " + result);
        return Request.build(result);
    }

    /**
     * 获取投放参数
     *
     * @return
     */
    public static String buildCupidParamsUrl() {
        // cupid_uid is read from the CUP_ID shared preference, with "" when unset.
        String cupid_uid = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "CUP_ID", "");
        String uid = "";
        // The local named uid actually holds the login cookie and is sent as psp_cki; psp_uid
        // carries the user id from the same login response.
        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            uid = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        // psp_vip is "1" only when user info exists and UserTools.isVip accepts it.
        String userVipType = (QYVideoLib.getUserInfo() != null && UserTools.isVip(QYVideoLib.getUserInfo())) ? "1" : "0";
        // Similar to appendCommonParams but self-contained. api_v is fixed at 3.3, secure_p comes
        // from getPlatFormType, and filter, pps, req_times and skinid are added. No service filter
        // or used_skinid is included. pps is 1 when the app id equals the hard-coded id.
        StringBuffer buffer1 = new StringBuffer(ApiHost.getCupidParamsUrl()).append("?").append("app_k")
                .append("=").append(QYVideoLib.param_mkey_phone).append("&").append("api_v")
                .append("=").append("3.3").append("&").append("app_v")
                .append("=").append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext)).append("&").append("dev_os")
                .append("=").append(Utility.getOSVersionInfo()).append("&").append("dev_ua")
                .append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&").append("dev_hw")
                .append("=").append(Utility.getDevHdInfo()).append("&").append("net_sts")
                .append("=").append(NetWorkTypeUtils.getNetWorkType(QYVideoLib.s_globalContext)).append("&").append("scrn_sts")
                .append("=").append(ScreenStatus.SCREEN_DEFAULT.ordinal()).append("&").append("scrn_res")
                .append("=").append(Utility.getResolution(null).replace("*", ",")).append("&").append("scrn_dpi")
                .append("=").append(Utility.getScreenDensityDpi()).append("&").append("qyid")
                .append("=").append(QYVideoLib.getQiyiId()).append("&").append("cupid_uid")
                .append("=").append(cupid_uid).append("&").append("cupid_v")
                .append("=").append(StringUtils.encoding(QYVideoLib.adVersion)).append("&").append("psp_uid")
                .append("=").append((QYVideoLib.getUserInfo().getLoginResponse() == null) ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId())
                .append("&").append("psp_cki").append("=").append(uid).append("&").append("secure_v")
                .append("=").append("1").append("&").append("secure_p")
                .append("=").append(Utility.getPlatFormType()).append("&").append("psp_vip")
                .append("=").append(userVipType).append("&").append("net_ip")
                .append("=").append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext,"")).append("&")
                .append("filter").append("=").append("updated").append("&").append("pps")
                .append("=").append(Utility.getAppId(QYVideoLib.s_globalContext).equals("tv.pps.mobile") ? 1 : 0).append("&").append("req_times").append("=").append("1").
                        append("&").append("skinid").append("=").append("1").append("&").append("req_sn").append("=").append("");
        //判断core字段
        if (QYVideoLib.checkIsQiyiPPSCore()) {
            // Same first-match core selection as in appendCommonParams.
            buffer1.append("&").append("core").append("=").append("2");
        } else if (QYVideoLib.checkIsBigCore()) {
            buffer1.append("&").append("core").append("=").append("1");
        } else if (QYVideoLib.checkIsSimplifiedBigCore()) {
            buffer1.append("&").append("core").append("=").append("1");
        } else if (QYVideoLib.checkIsQiyiCore() || QYVideoLib.checkIsSystemCore()) {
            buffer1.append("&").append("core").append("=").append("2");
        }

        // Same app_t and platform_id choice as appendCommonParams, applied without any api level
        // condition.
        if (!PlayerConfig.getInstance().isShowImageAd()) {
            String appId = Utility.getAppId(QYVideoLib.s_globalContext);
            if (appId.equals("tv.pps.mobile")) {
                buffer1.append("&").append("app_t").append("=").append("1");
                buffer1.append("&").append("platform_id").append("=").append("5");
            } else {
                buffer1.append("&").append("app_t").append("=").append("0");
                buffer1.append("&").append("platform_id").append("=").append("10");
            }
        } else {
            buffer1.append("&").append("app_t").append("=").append("2");
            buffer1.append("&").append("platform_id").append("=").append("10");
        }
        return buffer1.toString();
    }

    public static String buildSignInUrl(Context context) {
        // The platform code uses the global context, and the user cookie, when non-empty, is sent
        // as P00001.
        StringBuilder url = new StringBuilder("https://serv.vip.example");
        url.append("/vms/sign/exeSignIn.action").append("?");
        url.append("&platform=").append(Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "YOUR_MAIN_PLATFORM_CODE" : "YOUR_ALT_PLATFORM_CODE");
        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
            url.append("&P00001=").append(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
        }
        return url.toString();
    }

    public static String buildPluginsUrl(Context context, String type) {
        // type is appended unencoded. Level 34 then makes appendCommonParams add api_v=3.4 plus
        // the platform and skin block.
        StringBuffer buffer = new StringBuffer(ApiHost.getPluginsUrl())
                .append("?").append("plugins=").append(type);
        appendCommonParams(buffer, context, 34);
        return buffer.toString();
    }

    public static String buildVipHomeUrl(Context context, Object... param) {
        // ViewObjectTask builds the base buffer from the varargs, and level 31 adds api_v=3.1 and
        // the platform block.
        StringBuffer buffer = ViewObjectTask.createBaseUrlBuffer(context, param);
        appendCommonParams(buffer, context, 31);
        String vipUrl = buffer.toString();
        Logger.log("buildVipHomeUrl", vipUrl);
        return vipUrl;
    }

    private static String getRegionLangCode() {
        // The result is a region prefix plus a script letter. Taiwan mode gives "tw_", otherwise
        // "cn_", followed by 's' when the system language is SysLang.CN and 't' otherwise. Not
        // Taiwan mode with CN gives "cn_s"; Taiwan mode with another language gives "tw_t".
        return new StringBuilder().append(QYVideoLib.isTaiwanMode() ? "tw_" : "cn_").append(QYVideoLib.getSysLang().ordinal() == SysLang.CN.ordinal() ? 's' : 't').toString();
    }

    public static String buildContentUrl(Context context, String lastNum) {
        // lastNum is concatenated unencoded after "content="; level 3 adds api_v=3.0.0.
        StringBuffer buffer = new StringBuffer(ApiHost.getContentUrl()).append("?").append("content=" + lastNum);
        appendCommonParams(buffer, context, 3);
        return buffer.toString();
    }

    /**
     * 构建发现页url
     *
     * @return
     */
    public static String buildDiscoverUrl(Context context, Object... param) {
        // Builds its own short query on the base URL without appendCommonParams. ppid is "" when
        // there is no login response, and only ua is encoded.
        StringBuffer url = new StringBuffer(ApiHost.getBaseUrl())
                .append("getDiscover").append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone)
                .append("&").append("ua").append("=").append(StringUtils.encoding((Utility.getMobileModel())))
                .append("&").append("ppid").append("=").append((QYVideoLib.getUserInfo().getLoginResponse() == null) ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId())
                .append("&").append("os").append("=").append(Utility.getOSVersionInfo())
                .append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context))
                .append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());
        String result = url.toString();
        Logger.log(UrlBuilder.class.toString(), "发现DicsoryURl=" + result);
        return result;
    }

    public static String buildAccountUrl(Context context, Object... param) {
        // AccountUrlTask receives the varargs unchanged and produces the whole URL.
        return AccountUrlTask.buildUrl(context, param);
    }

    public static String buildVideoUrl(Context context, Object... params) {
        // Wrapper; VideoUrlTask.buildUrl builds the URL from the varargs.
        return VideoUrlTask.buildUrl(context, params);
    }

    public static String buildChannelUrl(Context context, Object... params) {
        // Wrapper; ChannelUrlTask.buildUrl builds the URL from the varargs.
        return ChannelUrlTask.buildUrl(context, params);
    }

    public static String buildRecommendUrl(Context context, Object... params) {
        // Wrapper; RecommendUrlTask.buildUrl builds the URL from the varargs.
        return RecommendUrlTask.buildUrl(context, params);
    }

    public static String buildHelpFeedbackInfo(Context context, Object... params) {
        // HelpFeedbackUrlTask builds the URL, which is logged under the class tag before being
        // returned.
        String helpInfo = HelpFeedbackUrlTask.buildUrl(context, params);
        Logger.log(UrlBuilder.class.toString(), "我的-帮助反馈：helpInfo:" + helpInfo);
        return helpInfo;
    }

    /**
     * 消息接口
     */
    public static String buildMessageInfo(Context context, Object... params) {
        // MessageUrlTask builds the URL; it is stored in a local named helpInfo and logged before
        // being returned.
        String helpInfo = MessageUrlTask.buildUrl(context, params);
        Logger.log(UrlBuilder.class.toString(), "我的-消息：helpInfo:" + helpInfo);
        return helpInfo;
    }

}
