/*
 * Broadcast receiver for the navigation controller that reacts to two actions. For a mode switch
 * it rebuilds the tabs in list or default layout according to the setting mode, then reinitializes
 * the navibar keys and restores red dots; when isTaiwanMode is true all of that is skipped. For
 * the main-page action it selects the first tab and reports a click on that tab's id.
 */
package org.velreren.android.video.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.utils.SettingModeUtils;

/**
 * 设置模式切换（SWITCHMODE）时重建 tab；回到首页（navi.mainpage）时选中推荐 tab
 */
class ModeSwitchReceiver extends BroadcastReceiver
{
    private final NaviUiController controller;

    ModeSwitchReceiver(NaviUiController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent leaves action null, which matches neither string, so nothing happens.
        String action = intent == null ? null : intent.getAction();
        if ("com.velreren.android.video.navi.SWITCHMODE".equals(action))
        {
            if (QYVideoLib.isTaiwanMode())
            {
                return;
            }
            if (SettingModeUtils.isSettingModeList(context))
            {
                controller.initListTabs();
            }
            else
            {
                controller.initDefaultTabs();
            }
            controller.initNavibarKeys();
            controller.restoreRedDots();
        }
        else if ("com.velreren.video.navi.mainpage".equals(action))
        {
            controller.selectTab(0);
            controller.onTabClicked(controller.tabIds[0]);
        }
    }
}
