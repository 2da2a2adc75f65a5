package org.velreren.android.corejar.common;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * Request addresses that are not a plain base of ApiHost. They are built on ApiHost, so the local
 * server setting there applies to them too.
 */
public class ApiUrls {

    private static final String UGC_API_BASE = "http://ugc.video.example/apis/";
    private static final String SELECT_MONTHS_URL = "http://serv.vip.example/services/selectMonths.action";

    /** Product id of the monthly VIP offer. */
    private static final String SELECT_MONTHS_PID = "VIP_MONTHS_PID_PLACEHOLDER";

    /** Hot comments of a video's discussion (qitan). */
    public static String getQitanCommentUrl() {
        return ApiHost.getApiUrlHead() + "/views/3.0/qitan_comment";
    }

    /** Albums of a category page. */
    public static String getCategoryAlbumUrl() {
        return ApiHost.getApiUrlHead() + "/views/3.0/category_album";
    }

    /** UGC interface; the caller appends the call name ("get2UserInfo"). */
    public static String getUgcApiBaseUrl() {
        return ApiHost.toLocal(UGC_API_BASE);
    }

    /** Months and prices of the monthly VIP offer. */
    public static String getSelectMonthsUrl() {
        return ApiHost.toLocal(SELECT_MONTHS_URL);
    }

    /** The offer's product id; the test pid set in the debug settings when that is on. */
    public static String getSelectMonthsPid() {
        if (QYVideoLib.s_globalContext != null
                && SharedPreferencesFactory.getTestPid(QYVideoLib.s_globalContext, false)) {
            String testPid = SharedPreferencesFactory.getTestPidValue(QYVideoLib.s_globalContext, "");
            if (testPid != null && testPid.length() > 0) {
                return testPid;
            }
        }
        return SELECT_MONTHS_PID;
    }
}
