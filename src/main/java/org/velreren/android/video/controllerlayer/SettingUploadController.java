/*
 * Moves a fixed set of numbered user settings between local preferences and a remote service.
 * getSettingValue reads each setting as a common code: "1" for on, "2" for off, and "0" for ids
 * with no mapping. buildSettingList collects the usable codes for ids 0 to 14 when a user is
 * logged in, and uploadSettings sends the encoded list on a new thread. applySetting writes a
 * remote value back through the matching local setter and updates the static changed flag and
 * syncCount counter, which nothing in this class resets.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SettingSyncResponse;
import org.velreren.android.corejar.model.SettingItem;
import org.velreren.android.corejar.thread.impl.SettingSyncTask;
import org.velreren.android.corejar.utils.CustomServiceController;
import org.velreren.android.video.plugin.config.PluginConfig;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.StringUtils;

public class SettingUploadController
{
  /**
   * changed is set only for ids 10 to 12, by comparing the service's current disabled flag with
   * the new value. syncCount counts every value that applySetting writes.
   */
  static boolean changed = false;
  static int syncCount = 0;
  private static Map<Integer, String> valueCache = new HashMap();

  // Applies a remote setting value locally and counts it when it differs from the local one
  static void applySetting(int settingId, Context context, String value)
  {
    // A "0" value is skipped, and so is a value equal to the current local code; otherwise only
    // "1" counts as enabled. Example: id 3 with remote "1" and local "2" stores allow "1" and adds
    // 1 to syncCount. An id outside the switch returns at the default without counting.
    if (value.equals("0"))
      return;
    if (getSettingValue(settingId, context).equals(value))
    {
      Logger.log("SettingUploadController", "[同步]" + settingId + " 相同, value: " + value + " local value: " + getSettingValue(settingId, context));
      return;
    }
    boolean enabled = value.equals("1");
    switch (settingId)
    {
    default:
      return;
    case 2:
      Logger.log("SettingUploadController", "[同步]非Wifi播放提醒--" + enabled);
      String remain = "2";
      if (enabled)
        remain = "1";
      SharedPreferencesFactory.setSettingRemain(context, remain);
      break;
    case 3:
      Logger.log("SettingUploadController", "[同步] 非WIFI下载/上传--" + enabled);
      String allow = "-1";
      if (enabled)
        allow = "1";
      SharedPreferencesFactory.setSettingAllow(context, allow);
      break;
    case 5:
      Logger.log("SettingUploadController", "[同步] 自动传输--" + enabled);
      PluginConfig.setAutoConnect(context, enabled);
      break;
    case 7:
      Logger.log("SettingUploadController", "[同步] ppq好友验证--" + enabled);
      SharedPreferencesFactory.setMySettingPPQAddFrdSetting(context, enabled);
      break;
    case 8:
      Logger.log("SettingUploadController", "[同步] ppq10条视频--" + enabled);
      SharedPreferencesFactory.setMySettingPPQVideoSetting(context, enabled);
      break;
    case 9:
      Logger.log("SettingUploadController", "[同步] 通知栏快速搜索--" + enabled);
      SharedPreferencesFactory.setMySettingShowNotification(context, enabled);
      break;
    case 10:
      Logger.log("SettingUploadController", "[同步] 自选-游戏中心--" + enabled);
      // Once changed is true, it is never recomputed or cleared here, so one differing service
      // keeps it true for later calls.
      if (!changed)
        changed = CustomServiceController.isGameCenterDisabled() != enabled;
      CustomServiceController.setHide("8005", enabled);
      break;
    case 11:
      Logger.log("SettingUploadController", "[同步] 自选-应用商店--" + enabled);
      if (!changed)
        changed = CustomServiceController.isAppStoreDisabled() != enabled;
      CustomServiceController.setHide("8003", enabled);
      break;
    case 12:
      Logger.log("SettingUploadController", "[同步] 自选-奇秀--" + enabled);
      if (!changed)
        changed = CustomServiceController.isQixiuDisabled() != enabled;
      CustomServiceController.setHide("1016", enabled);
      break;
    case 13:
      Logger.log("SettingUploadController", "[同步] 自选-消息推送--" + enabled);
      // Ids 13 and 14 store inverted flags: enabled writes "-1" and disabled writes "1", which
      // getSettingValue maps back to "1" and "2".
      String pushMsgOff = "1";
      if (enabled)
        pushMsgOff = "-1";
      SharedPreferencesFactory.setSettingPushMsgOff(context, pushMsgOff);
      break;
    case 14:
      Logger.log("SettingUploadController", "[同步] 自选-泡泡--" + enabled);
      String pushPaopao = "1";
      if (enabled)
        pushPaopao = "-1";
      SharedPreferencesFactory.setSettingPushPaopao(context, pushPaopao);
      break;
    }
    syncCount++;
  }

  private static List<SettingItem> buildSettingList(Context context)
  {
    // Returns null when no user is logged in or the login response is missing. uploadSettings
    // passes that result straight to buildUploadData.
    if ((!UserInfoController.isLogin(null)) || (QYVideoLib.getUserInfo() == null) || (QYVideoLib.getUserInfo().getLoginResponse() == null))
      return null;
    ArrayList settings = new ArrayList();
    // Ids are the loop index 0 to 14. Ids without a mapping read as "0" and are left out, so the
    // list holds at most 11 items.
    for (int i = 0; i < 15; i++)
    {
      String value = getSettingValue(i, context);
      if ((!value.equals("0")) && (!StringUtils.isEmpty(value)))
        settings.add(new SettingItem(i + "", value));
    }
    return settings;
  }

  public static void fetchSettings(final Context context)
  {
    // context is passed as both the first and the last argument. Common parameters are not
    // appended, and the request allows one retry with a timeout of 1000.
    Request request = new SettingFetchRequest(context, SettingSyncTask.getRequestUrl(), new SettingSyncTask(false), SettingSyncResponse.class, context);
    request.disableAppendCommonParams();
    request.setMaxRetriesAndTimeout(1, 1000);
    HttpManager.getInstance().httpGet(request);
  }

  // "1" means on, "2" off, "0" not synced
  private static String getSettingValue(int settingId, Context context)
  {
    // Ids 10 to 12 read as off whenever the custom service is not in use, whatever is stored. Id 2
    // returns the stored string as it is, defaulting to "2", while the others are reduced to "1"
    // or "2". Id 14 has an empty case that leaves the switch and reaches the final lookup.
    boolean usingCustomService = CustomServiceController.isUsingCustomService();
    switch (settingId)
    {
    default:
      return "0";
    case 2:
      return SharedPreferencesFactory.getSettingRemain(context, "2");
    case 3:
      if (SharedPreferencesFactory.getSettingAllow(context, "-1").equals("1"))
        return "1";
      return "2";
    case 5:
      if (PluginConfig.isAutoConnect(context))
        return "1";
      return "2";
    case 7:
      if (SharedPreferencesFactory.getMySettingPPQAddFrdSetting(context, false))
        return "1";
      return "2";
    case 8:
      if (SharedPreferencesFactory.getMySettingPPQVideoSetting(context, false))
        return "1";
      return "2";
    case 9:
      if (SharedPreferencesFactory.getMySettingShowNotification(context, false))
        return "1";
      return "2";
    case 10:
      if (!usingCustomService)
        return "2";
      if (SharedPreferencesFactory.get(context, "8005", false))
        return "1";
      return "2";
    case 11:
      if (!usingCustomService)
        return "2";
      if (SharedPreferencesFactory.get(context, "8003", false))
        return "1";
      return "2";
    case 12:
      if (!usingCustomService)
        return "2";
      if (SharedPreferencesFactory.get(context, "1016", false))
        return "1";
      return "2";
    case 13:
      if (SharedPreferencesFactory.getSettingPushMsgOff(context, "-1").equals("-1"))
        return "1";
      return "2";
    case 14:
    }
    if (SharedPreferencesFactory.getSettingPushPaopao(context, "-1").equals("-1"))
      return "1";
    return "2";
  }

  public static void uploadSettings(Context context)
  {
    // Nothing is sent when the encoded data is empty. Otherwise the upload runs on a new thread,
    // so the caller returns without waiting for it.
    String uploadData = SettingSyncTask.buildUploadData(buildSettingList(context));
    if (StringUtils.isEmpty(uploadData))
      return;
    new Thread(new SettingUploadRunnable(uploadData)).start();
  }
}
