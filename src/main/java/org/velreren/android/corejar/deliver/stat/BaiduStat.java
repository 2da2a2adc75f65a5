/*
 * Forwards account page events to BaiduStatisticsController.onEvent under two fixed event ids,
 * "m_MyMain" and "m_PersonalArea", passing the caller's label unchanged.
 */
package org.velreren.android.corejar.deliver.stat;

import android.content.Context;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

/**
 * 账户页面的统计事件
 */
public class BaiduStat {

    /** “我的”区域（登录、注册、绑定等页面）的事件 */
    public static void onEventInMyMainArea(Context context, String label) {
        BaiduStatisticsController.onEvent(context, "m_MyMain", label);
    }

    /** 个人资料区域的事件 */
    public static void onEventInPersonalArea(Context context, String label) {
        BaiduStatisticsController.onEvent(context, "m_PersonalArea", label);
    }
}
