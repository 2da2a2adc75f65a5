/*
 * Builds two kinds of statistics URL by hand and sends each as an HTTP GET. sendActPingback
 * assembles an action pingback from login, client, device and VIP state. It uses getVipType for
 * the hu field and getLanguageCode for mod, and sends through SearchStringRequest with
 * StringResponseParser. sendSearchPingback assembles a search pingback whose mode field depends on
 * the static search tab type, and sends it with SearchPingbackParser.
 */
package com.iqiyi.video.search.searchutil;

import android.content.Context;

import java.util.Date;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.StringUtils;

public class PingbackSender {
    /**
     * Maps type 0 to t=22, type 1 to t=20 and any other value to t=0. pbSeat and suffix are
     * optional and become rseat and rpage only when they are non-null.
     */
    public static void sendActPingback(Context context, int type, String pbSeat, String suffix) {
        int overallType;
        if (type == 0) {
            overallType = 22;
        } else if (type == 1) {
            overallType = 20;
        } else {
            overallType = 0;
        }
        String userId;
        // pu stays null when there is no user or no login response; StringBuilder.append then
        // writes the text null into the URL rather than leaving the field empty.
        if (QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null) {
            userId = null;
        } else {
            userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        String mod = getLanguageCode();
        int vipType = getVipType();
        String url = "http://act-stats.example/v5/mbd/act?";
        // Fields go out in a fixed order. p1 takes one of two literals depending on
        // Utility.isQiyiPackage, and stime is the current epoch time in milliseconds.
        url = new StringBuilder(url).append("t").append("=").append(overallType).append("&").append("bstp").append("=").append("0").append("&")
                .append("p1").append("=").append(Utility.isQiyiPackage(context) ? "2_22_222" : "202_22_222").append("&").append("u")
                .append("=").append(DeliverHelper.getNewDeviceId(context)).append("&").append("pu").append("=").append(userId).append("&")
                .append("v").append("=").append(QYVideoLib.getClientVersion(context)).append("&").append("mkey").append("=")
                .append(QYVideoLib.param_mkey_phone).append("&").append("stime").append("=").append(Long.toString(System.currentTimeMillis()))
                .append("&").append("de").append("=").append(QYVideoLib.getSid()).append("&").append("hu").append("=")
                .append(vipType).append("&").append("mod").append("=").append(mod).toString();
        // Optional parameters follow mod, so rseat comes before rpage when both are present.
        if (pbSeat != null) {
            url = new StringBuilder(url).append("&").append("rseat").append("=").append(pbSeat).toString();
        }
        if (suffix != null) {
            url = new StringBuilder(url).append("&").append("rpage").append("=").append(suffix).toString();
        }
        // The request is built on the global context rather than the caller's.
        // disableAppendCommonParams is called on it before it is handed to httpGet with null as
        // the second argument.
        Request<String> objectRequestBuilder = new SearchStringRequest(QYVideoLib.s_globalContext, url, new StringResponseParser(), String.class);
        objectRequestBuilder.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(objectRequestBuilder, null);
    }

    // Maps the login VIP fields to the "hu" pingback code; -1 when no VIP info is available.
    public static int getVipType() {
        int vip_type = -1;
        UserInfo userInfo = QYVideoLib.getUserInfo();
        if (!(userInfo == null || userInfo.getLoginResponse() == null || userInfo.getLoginResponse().vip == null)) {
            int vipLevel;
            int vipSurplus;
            int vipStatus;
            // Level, surplus and status are each read as decimal strings, with null or empty
            // treated as 0. Any other non-numeric text makes Integer.parseInt throw
            // NumberFormatException, which this method does not catch.
            if (userInfo.getLoginResponse().vip.level == null || userInfo.getLoginResponse().vip.level.equals("")) {
                vipLevel = 0;
            } else {
                vipLevel = Integer.parseInt(userInfo.getLoginResponse().vip.level);
            }
            if (userInfo.getLoginResponse().vip.surplus == null || userInfo.getLoginResponse().vip.surplus.equals("")) {
                vipSurplus = 0;
            } else {
                vipSurplus = Integer.parseInt(userInfo.getLoginResponse().vip.surplus);
            }
            if (userInfo.getLoginResponse().vip.status == null || userInfo.getLoginResponse().vip.status.equals("")) {
                vipStatus = 0;
            } else {
                vipStatus = Integer.parseInt(userInfo.getLoginResponse().vip.status);
            }
            // Checks run in order, so positive level and surplus with status 2 or 0 give 0
            // whatever the level. Status 1 with level 1, 3 or 4 and any surplus of 0 or more gives
            // 3, 2 or 4. Example: level "3", surplus "0", status "1" fails the first test on
            // surplus and yields 2. A negative surplus or any other combination gives -1.
            if (vipLevel > 0 && vipSurplus > 0 && (vipStatus == 2 || vipStatus == 0)) {
                vip_type = 0;
            } else if ((vipLevel == 1 && vipSurplus > 0 && vipStatus == 1) || (vipLevel == 1 && vipStatus == 1 && vipSurplus == 0)) {
                vip_type = 3;
            } else if ((vipLevel == 3 && vipSurplus > 0 && vipStatus == 1) || (vipLevel == 3 && vipStatus == 1 && vipSurplus == 0)) {
                vip_type = 2;
            } else if ((vipLevel == 4 && vipSurplus > 0 && vipStatus == 1) || (vipLevel == 4 && vipStatus == 1 && vipSurplus == 0)) {
                vip_type = 4;
            } else {
                vip_type = -1;
            }
        }
        return vip_type;
    }

    /**
     * Taiwan mode picks the tw_ prefix, otherwise cn_. The suffix is _s when the system language
     * is SysLang.CN and _t for any other language.
     */
    public static String getLanguageCode() {
        return QYVideoLib.isTaiwanMode() ? QYVideoLib.getSysLang() == SysLang.CN ? "tw_s" : "tw_t" : QYVideoLib.getSysLang() == SysLang.CN ? "cn_s" : "cn_t";
    }

    /**
     * ptype and source are inserted as given, while keyword is passed through StringUtils.encoding
     * and sent twice, as keyword and r. pu carries the qiyi id only when there is no user info at
     * all, and is empty otherwise.
     */
    public static void sendSearchPingback(Context app, String ptype, String keyword, String source) {
        String url = "http://search-stats.example/b?";
        url = new StringBuilder(url).append("t").append("=").append("5").append("&").append("pf").append("=").append(DeliverHelper.isQiyi(app) ? "2" : "202").append("&").append("p").append("=").append("22").append("&").append("p1").append("=").append("222").append("&").append("s1").append("=").append("1").append("&").append("s2").append("=").append("3").append("&").append("rt").append("=").append("3").append("&").append("u").append("=").append(QYVideoLib.getQiyiId()).append("&").append("pu").append("=").append(QYVideoLib.getUserInfo() == null ? QYVideoLib.getQiyiId() : "").append("&").append("a").append("=").append("0").append("&").append("ptype").append("=").append(ptype).append("&").append("keyword").append("=").append(StringUtils.encoding(keyword)).append("&").append("rn").append("=").append(String.valueOf(new Date().getTime())).append("&").append("v").append("=").append(QYVideoLib.getClientVersion(app)).append("&").append("pos").append("=").append(0).append("&").append("bkt").append("=").append(0).append("&").append("e").append("=").append(0).append("&").append("source").append("=").append(source).append("&").append("page").append("=").append(0).append("&").append("r").append("=").append(StringUtils.encoding(keyword)).append("&").append("site").append("=").append("videosite").append("&").append("c1").append("=").append(0).append("&").append("target").append("=").append("").toString();
        // Reads the static PhoneSearchView.searchTabType at call time: 1 gives mode=1, 4 gives
        // mode=4, and any other value gives mode=11.
        if (com.iqiyi.video.search.home.PhoneSearchView.searchTabType == 1) {
            url = new StringBuilder(url).append("&").append("mode").append("=").append(1).toString();
        } else if (com.iqiyi.video.search.home.PhoneSearchView.searchTabType == 4) {
            url = new StringBuilder(url).append("&").append("mode").append("=").append(4).toString();
        } else {
            url = new StringBuilder(url).append("&").append("mode").append("=").append(11).toString();
        }
        // Same language code as getLanguageCode, computed inline.
        url = new StringBuilder(url).append("&").append("mod").append("=").append(QYVideoLib.isTaiwanMode() ? QYVideoLib.getSysLang() == SysLang.CN ? "tw_s" : "tw_t" : QYVideoLib.getSysLang() == SysLang.CN ? "cn_s" : "cn_t").toString();
        // Exceptions thrown while creating or queueing the request are printed and swallowed, so
        // they do not reach the caller; sendActPingback has no such guard.
        try {
            Request<String> objectRequestBuilder = new Request<>(QYVideoLib.s_globalContext, url, new SearchPingbackParser(), String.class);
            HttpManager.getInstance().httpGet(objectRequestBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
