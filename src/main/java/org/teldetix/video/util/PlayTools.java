/*
 * Static helpers for the video player: unit conversion, volume and ad muting, brightness, screen
 * orientation and system bars, decoder choice, download and p2p rate selection, and how the player
 * activity exits. Volume, ad muting and brightness are kept in static fields shared by every
 * caller; muting and volume values are also written to shared preferences so restoreAdsSilence and
 * restoreVolume can reapply them later. Many methods read the current record from the VideoPlayer
 * singleton and assume the global context in QYVideoLib is already set. Exit handling runs in a
 * fixed order: timer notice, external exit controller, exit type, return-to-caller, optional
 * bridge notice, then the animated finish.
 */
package org.teldetix.video.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.iqiyi.player.nativemediaplayer.CodecType;
import com.iqiyi.player.nativemediaplayer.WhiteList;
import com.velreren.video.res.StringRes;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.ad.ui.ADActivity;
import org.teldetix.video.constants.PlayerMode;
import org.teldetix.video.cardcache.ContentDataHelperRegistry;
import org.teldetix.video.cardcache.CardDataStore;
import org.teldetix.video.cardcache.PlayDetailDataMgr;
import org.teldetix.video.pingback.PlayerExitController;
import org.teldetix.video.playcontrol.PlayerSessionManager;
import org.teldetix.video.playcontrol.PlayerTimerManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.resource.ResourceUtils;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.common.DownloadStatus;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.PlayerAction;
import org.velreren.android.corejar.model.PlayerActionType;
import org.velreren.android.corejar.model.DetailQuery;
import org.velreren.android.corejar.model.DetailQueryType;
import org.velreren.android.corejar.utils.LoadMarkor;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.utils.HelpFunction;
import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;

public class PlayTools
{
  /**
   * Player brightness; readDisplaySetting treats 0 or less as not set.
   */
  private static float brightness = 0.0F;
  /**
   * In-memory copy of the muted flag that setAdsSilence and restoreAdsSilence also persist.
   */
  private static boolean adsSilence = false;
  private static boolean unusedFlag = false;
  /**
   * Last volume loaded or set; -1 until setVolume, setAdsSilence(false), restoreAdsSilence or
   * restoreVolume assigns it.
   */
  private static int volume = -1;
  /**
   * Cached maximum volume; -1 means not read yet.
   */
  private static int maxVolume = -1;

  public static int dipToPx(int dip)
  {
    // Adding 0.5 before the int cast rounds to nearest: at density 1.5, 15 dip gives 22.5 + 0.5 =
    // 23 px.
    return (int)(dip * QYVideoLib.s_globalContext.getResources().getDisplayMetrics().density + 0.5F);
  }

  public static void applyCacheVolume()
  {
    // Applies the persisted volume only in volume control mode 0; the default is 30% of max by
    // integer division, so a max of 15 gives 45 / 10 = 4.
    if (PlayerConfig.getInstance().getVolumeControlMode() == 0)
      Utility.setVolume(QYVideoLib.s_globalContext, SharedPreferencesFactory.getCacheVolume(QYVideoLib.s_globalContext, Utility.getMaxVolume(QYVideoLib.s_globalContext) * 3 / 10));
  }

  public static boolean finishActivity(Activity activity)
  {
    // Callers get false on every path, whether the activity is finished here, handed to the exit
    // controller, or left alone because it is null or already finishing.
    Logger.log("player_log", "生命周期", "finish Activity : " + activity);
    if ((activity != null) && (!activity.isFinishing()))
    {
      // When the exit controller handles exits, it closes the activity instead of a direct
      // finish().
      if (!PlayerExitController.isHandledExternally())
      {
        try
        {
          activity.finish();
        }
        catch (Exception exception)
        {
          // A failing finish() is only printed, so callers cannot tell it failed.
          exception.printStackTrace();
        }
        return false;
      }
      PlayerExitController.exit(activity);
    }
    return false;
  }

  public static void finishActivityWithAnimation(Activity activity)
  {
    // overridePendingTransition must follow finish() to replace the animation of this closing
    // transition.
    activity.finish();
    activity.overridePendingTransition(ResourceUtils.getAnimId("no_change"), ResourceUtils.getAnimId("out_from_right"));
  }

  public static int getCachedMaxVolume(Context context)
  {
    // Read once and reused, so the context matters only on the first call.
    if (maxVolume < 0)
      maxVolume = Utility.getMaxVolume(context);
    return maxVolume;
  }

  public static int getCacheVolume()
  {
    // Returns -1 if no volume has been set or restored yet.
    return volume;
  }

  public static String getDownloadAppPath(Context context, String key)
  {
    if (!StringUtils.isEmpty(key))
    {
      try
      {
        // A stored path is returned only if the file still exists. An absent key returns null, not
        // "".
        String path = context.getSharedPreferences("downloadapppath", Context.MODE_MULTI_PROCESS).getString(key, null);
        // Null or empty stored values are returned as they are, without the file check.
        if (StringUtils.isEmpty(path))
          return path;
        if (new File(path).exists())
          return path;
        // A path to a file that has since been removed gives "" so callers treat it as not
        // downloaded.
        return "";
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        return "";
      }
    }
    return "";
  }

  public static int getDownloadStatusResId(DownloadStatus status)
  {
    // Switching on a null status throws NullPointerException; statuses not listed give -1 as "no
    // message".
    switch (status)
    {
    case UNDER_INIT_SERVICE:
      return ResourceUtils.getStringId("phone_download_under_init_service");
    case NO_STORAGE:
      return ResourceUtils.getStringId("phone_download_no_storage");
    case ADD_TASK_SUCCESS:
      return ResourceUtils.getStringId("phone_download_addtask_sucess");
    case SDCARD_SPACE_NOT_ENOUGH:
      return ResourceUtils.getStringId("phone_download_scard_space_no");
    case NO_SDCARD:
      return ResourceUtils.getStringId("phone_download_error_nosdcard");
    default:
      return -1;
    }
  }

  public static int getCurrentDownloadRate(boolean enabled)
  {
    // Uses the player's current record; if there is none, the result is 32.
    return getP2pDownloadRate(enabled, VideoPlayer.getInstance().getCurrentRecord());
  }

  // The preferred rate is worked out from the stream list. When selection does not run, or the rate is 0, 32 is returned.
  public static int getP2pDownloadRate(boolean enabled, DownloadRecord record)
  {
    // The keys of this map are the rate codes offered by the stream list; the values are unused.
    Map<String, String> rates = new HashMap<String, String>();
    // Needs the flag set, an online record and p2p download open on the album.
    if ((enabled) && (record != null) && (!record.isOffline()) && (record.getAlbum().open_p2p_down != 0))
    {
      // The rate chosen by the user; 0 is treated below as no choice.
      int userRate = SharedPreferencesFactory.getUserDownloadRateType();
      String[] tsList;
      // getTsList is called twice and can clear QYVideoLib.isSupportHWDecodeUseNative on the first
      // call, so the second call may return the plain ts list.
      if (!StringUtils.isEmpty(getTsList()))
        tsList = getTsList().split(",");
      else
        tsList = null;
      if ((tsList != null) && (tsList.length > 0))
      {
        for (String ts : tsList)
          rates.put(ts, ts);
        // With a user choice type of 128, "32" is offered too, so a stored user rate of 32 is
        // kept.
        if (SharedPreferencesFactory.getUserDownloadChoiceRateType() == 128)
          rates.put("32", "32");
      }
      int rate = userRate;
      // The user's rate is replaced only when the list is not empty and that rate is 0 or not
      // offered. Example: list "4,8,16" with user rate 0 gives 4; with user rate 16 it keeps 16.
      if ((!rates.isEmpty()) && ((userRate == 0) || (!rates.containsKey(StringUtils.toStr(userRate, "-1")))))
      {
        if (rates.containsKey("4"))
          rate = 4;
        else if (rates.containsKey("8"))
          rate = 8;
        else if (rates.containsKey("16"))
          rate = 16;
      }
      // A list such as "1,2" with user rate 0 matches none of 4, 8 or 16, so rate stays 0 and 32
      // is returned.
      if (rate == 0)
        return 32;
      return rate;
    }
    return 32;
  }

  public static int getRateResId(int rate)
  {
    // Codes map in pairs onto one label: 16 alone, 128 and 1, 8 and 2, 0 alone, 32 and 4; any
    // other code gets the same label as 1.
    switch (rate)
    {
    default:
      return ResourceUtils.getStringId("player_rate_js");
    case 16:
      return ResourceUtils.getStringId("player_rate_cq");
    case 128:
    case 1:
      return ResourceUtils.getStringId("player_rate_js");
    case 8:
    case 2:
      return ResourceUtils.getStringId("player_rate_gq");
    case 0:
      return ResourceUtils.getStringId("player_rate_bd");
    case 32:
    case 4:
      return ResourceUtils.getStringId("player_rate_lc");
    }
  }

  public static String getPreDownloadPath(Context context, String key)
  {
    if (StringUtils.isEmpty(key))
      return "";
    try
    {
      // An absent key returns null, while a blank key or a read failure returns "".
      return context.getSharedPreferences("predownload", Context.MODE_PRIVATE).getString(key, null);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return "";
  }

  public static int getStatusBarHeight(Context context)
  {
    try
    {
      // Reads the framework's internal status_bar_height id by reflection; any failure, such as
      // the class or field not existing, gives 0.
      Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
      Object dimen = dimenClass.newInstance();
      int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
      return context.getResources().getDimensionPixelSize(resId);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public static void openAdActivity(Context context, String url, String title)
  {
    if ((StringUtils.isEmpty(url)) || (context == null))
      return;
    // Opens the in-app web page with a title; openAdActivityNoTitle sends the URL only.
    Intent intent = new Intent(context, ADActivity.class);
    // A non-Activity context needs a new task to start the activity.
    if (!(context instanceof Activity))
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("WEBVIEW_DISPLAY_CONTENT_URL", url);
    intent.putExtra("WEBVIEW_DISPLAY_CONTENT_TITLE", title);
    context.startActivity(intent);
  }

  public static boolean hasNavigationBar(Context context)
  {
    Resources resources = context.getResources();
    // A resource id of 0 means the framework does not declare the flag, and the key-based fallback
    // below is used.
    int resId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    if (resId != 0)
    {
      // The qemu.hw.mainkeys system property overrides the framework flag.
      String navBarOverride = "";
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
        try
        {
          Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[] { String.class });
          getMethod.setAccessible(true);
          // Reflection is used to read the system property; if it fails, the override stays empty
          // and the framework flag decides.
          navBarOverride = (String)getMethod.invoke(null, new Object[] { "qemu.hw.mainkeys" });
        }
        catch (Throwable throwable)
        {
          navBarOverride = "";
        }
      }
      boolean hasNavBar = resources.getBoolean(resId);
      // "1" means hardware keys, so no bar; "0" forces a bar; anything else keeps the framework
      // value.
      if ("1".equals(navBarOverride))
        hasNavBar = false;
      else if ("0".equals(navBarOverride))
        hasNavBar = true;
      Logger.debug("navigationbar", "hasnavigationbar = " + hasNavBar + " ;sNavBarOverride = " + navBarOverride);
      return hasNavBar;
    }
    boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
    // The home key is only logged.
    boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
    Logger.debug("navigationbar", "hasMenuKey = " + hasMenuKey + " ;hasHomeKey = " + hasHomeKey + " ;hasBackKey  = " + hasBackKey);
    // Without the framework flag, a bar is assumed only when the device has neither a permanent
    // menu key nor a back key.
    return (!hasMenuKey) && (!hasBackKey);
  }

  public static int getNavigationBarHeight(Context context)
  {
    // Without a navigation bar the height is 0, whatever the orientation.
    if (hasNavigationBar(context))
    {
      Resources resources = context.getResources();
      int orientation = resources.getConfiguration().orientation;
      int resId;
      if (isLargeScreen(context))
      {
        String name;
        // Smaller screens use the bar's width in landscape, large ones a landscape height.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
          name = "navigation_bar_height";
        else
          name = "navigation_bar_height_landscape";
        resId = resources.getIdentifier(name, "dimen", "android");
      }
      else
      {
        String name;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
          name = "navigation_bar_height";
        else
          name = "navigation_bar_width";
        resId = resources.getIdentifier(name, "dimen", "android");
      }
      // A dimen missing on this framework gives id 0 and so height 0.
      if (resId > 0)
        return context.getResources().getDimensionPixelSize(resId);
      return 0;
    }
    return 0;
  }

  public static void setAdsSilence(boolean silence)
  {
    // Muting sets the stream to 0 but leaves the cached volume field and preference untouched, so
    // unmuting can bring back the old level.
    adsSilence = silence;
    SharedPreferencesFactory.setAdsSlience(QYVideoLib.s_globalContext, silence);
    if (silence)
    {
      Utility.setVolume(QYVideoLib.s_globalContext, 0);
      return;
    }
    // Unmuting reloads the persisted volume, defaulting to 30% of max, and applies it without
    // checking the volume control mode.
    volume = SharedPreferencesFactory.getCacheVolume(QYVideoLib.s_globalContext, Utility.getMaxVolume(QYVideoLib.s_globalContext) * 3 / 10);
    Utility.setVolume(QYVideoLib.s_globalContext, volume);
  }

  public static boolean isAdsSilence()
  {
    return adsSilence;
  }

  public static boolean isAppInstalled(Activity activity, String packageSuffix, int minVersionCode)
  {
    if (!StringUtils.isEmpty(packageSuffix))
    {
      // Matches by package name suffix, so any installed package ending with the suffix counts.
      List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
      for (int i = 0; i < installedPackages.size(); i++)
      {
        PackageInfo packageInfo = installedPackages.get(i);
        String packageName = packageInfo.packageName;
        // A negative minVersionCode turns off the version check.
        if ((!StringUtils.isEmpty(packageName)) && (packageName.endsWith(packageSuffix)) && ((minVersionCode < 0) || (packageInfo.versionCode >= minVersionCode)))
          return true;
      }
    }
    return false;
  }

  public static boolean isAutoRotateOn(Activity activity)
  {
    if (activity == null)
      return false;
    // The system rotation setting is 1 when auto-rotate is on; an absent setting reads as 0, so
    // off.
    int rotationSwitch = Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation", 0);
    Logger.verbose("PlayTools", "getRotationSwitch " + rotationSwitch);
    return rotationSwitch == 1;
  }

  public static boolean isBigCoreAvailable()
  {
    // Either core variant counts as available.
    return (QYVideoLib.checkIsBigCore()) || (QYVideoLib.checkIsSimplifiedBigCore());
  }

  public static boolean isHardwareDecodeEnabled()
  {
    // Without either core, hardware decoding is reported as off whatever is stored.
    if ((!QYVideoLib.checkIsBigCore()) && (!QYVideoLib.checkIsSimplifiedBigCore()))
      return false;
    // A stored user decode type other than -1 overrides the device whitelist.
    if (SharedPreferencesFactory.getUserDecodeType() != -1)
    {
      int userDecodeType = SharedPreferencesFactory.getUserDecodeType();
      // Only the StageFright and MediaCodec types count as hardware decoding.
      return (userDecodeType == CodecType.ACC_By_StageFright.ordinal()) || (userDecodeType == CodecType.ACC_By_MediaCodec.ordinal());
    }
    return (WhiteList.codec_type == CodecType.ACC_By_StageFright.ordinal()) || (WhiteList.codec_type == CodecType.ACC_By_MediaCodec.ordinal());
  }

  public static void setHardwareDecodeEnabled(boolean enabled)
  {
    // With neither core the stored preference is not changed.
    if ((QYVideoLib.checkIsBigCore()) || (QYVideoLib.checkIsSimplifiedBigCore()))
    {
      if (!enabled)
      {
        SharedPreferencesFactory.setUserDecodeType(CodecType.Software.ordinal());
        return;
      }
      // When the whitelist's own type is not a hardware type, MediaCodec is stored; otherwise the
      // whitelist type itself is kept.
      if ((WhiteList.codec_type != CodecType.ACC_By_StageFright.ordinal()) && (WhiteList.codec_type != CodecType.ACC_By_MediaCodec.ordinal()))
      {
        SharedPreferencesFactory.setUserDecodeType(CodecType.ACC_By_MediaCodec.ordinal());
        return;
      }
      SharedPreferencesFactory.setUserDecodeType(WhiteList.codec_type);
    }
  }

  private static boolean isLargeScreen(Context context)
  {
    // The low four bits of screenLayout hold the screen size class; 3 or more means large or extra
    // large.
    return (context.getResources().getConfiguration().screenLayout & 0xF) >= 3;
  }

  public static boolean isLetterOnly(String text)
  {
    if (!StringUtils.isEmpty(text))
    {
      // Only ASCII letters count, so accented or non-Latin letters make the result false.
      String trimmed = text.trim();
      int letters = 0;
      for (int i = 0; i < trimmed.length(); i++)
      {
        char c = trimmed.charAt(i);
        if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')))
          letters++;
      }
      // Text that passes the emptiness check but trims to nothing has 0 letters of 0 characters
      // and is reported as letters only.
      if (letters == trimmed.length())
        return true;
    }
    return false;
  }

  public static boolean isLiveCenterSeries()
  {
    // Reads the current record without a null check; all four conditions must hold: not a trailer,
    // more than one episode, series enabled and live_center equal to 2.
    return (!VideoPlayer.getInstance().getCurrentRecord().isTrailer()) && (VideoPlayer.getInstance().getCurrentRecord().getEpisodeList().size() > 1) && (VideoPlayer.getInstance().getCurrentRecord().isSeriesEnabled()) && (VideoPlayer.getInstance().getCurrentRecord().getAlbum().live_center == 2);
  }

  public static boolean isLandscape(Activity activity)
  {
    if (activity != null)
    {
      // For SCREEN_ORIENTATION_SENSOR the answer follows the real configuration. Other requested
      // values such as unspecified count as portrait even when the device is held sideways.
      if (ActivityInfo.SCREEN_ORIENTATION_SENSOR == activity.getRequestedOrientation())
      {
        if (Configuration.ORIENTATION_LANDSCAPE != activity.getResources().getConfiguration().orientation)
          return false;
      }
      else
      {
        // On API 9 and above, any of the four landscape request values counts; earlier versions
        // know only SCREEN_ORIENTATION_LANDSCAPE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
          return (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == activity.getRequestedOrientation()) || (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == activity.getRequestedOrientation()) || (ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE == activity.getRequestedOrientation());
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
          return false;
      }
    }
    else
    {
      // Without an activity, the global context's real configuration decides; 2 is
      // Configuration.ORIENTATION_LANDSCAPE.
      Context context = QYVideoLib.s_globalContext;
      if (context == null)
        return false;
      if (2 != context.getResources().getConfiguration().orientation)
        return false;
    }
    return true;
  }

  public static boolean restoreAdsSilence()
  {
    // The persisted muted flag defaults to false, and the returned value is the restored flag.
    if (SharedPreferencesFactory.getAdsSlience(QYVideoLib.s_globalContext, false))
    {
      adsSilence = true;
      Utility.setVolume(QYVideoLib.s_globalContext, 0);
    }
    else
    {
      adsSilence = false;
      volume = SharedPreferencesFactory.getCacheVolume(QYVideoLib.s_globalContext, Utility.getMaxVolume(QYVideoLib.s_globalContext) * 3 / 10);
      // The volume field is reloaded in both volume control modes, but the stream is set only in
      // mode 0.
      if (PlayerConfig.getInstance().getVolumeControlMode() == 0)
        Utility.setVolume(QYVideoLib.s_globalContext, volume);
    }
    return adsSilence;
  }

  public static void restoreVolume()
  {
    // Reloads the persisted volume (default 30% of max) into the shared field before applying it.
    volume = SharedPreferencesFactory.getCacheVolume(QYVideoLib.s_globalContext, Utility.getMaxVolume(QYVideoLib.s_globalContext) * 3 / 10);
    if (PlayerConfig.getInstance().getVolumeControlMode() == 0)
    {
      Context context = QYVideoLib.s_globalContext;
      int target;
      // A negative cached value is clamped to 0 before it is applied.
      if (volume > 0)
        target = volume;
      else
        target = 0;
      Utility.setVolume(context, target);
    }
  }

  public static boolean installApk(Context context, String path)
  {
    Intent intent = new Intent("android.intent.action.VIEW");
    File file = new File(path);
    // Anything that is not an existing regular file, such as a directory or a missing path, gives
    // false without starting anything.
    if (!isRegularFile(file))
      return false;
    try
    {
      // Makes the file readable by the package installer before the view intent is sent.
      Runtime.getRuntime().exec("chmod 755 " + file.getAbsolutePath());
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
      context.startActivity(intent);
      // true means only that the installer was started, not that the install succeeded.
      return true;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return false;
  }

  private static boolean isRegularFile(File file)
  {
    return (file != null) && (file.isFile());
  }

  public static boolean isVipUser()
  {
    return UserTools.isVip(null);
  }

  public static boolean isLoggedIn()
  {
    return UserTools.isLogin(null);
  }

  public static boolean isVipValid()
  {
    UserInfo userInfo = QYVideoLib.getUserInfo();
    // Every field is checked for null or empty first; the code must equal "A00000", type must be
    // "3", and both autoRenew and status must be "1".
    return (userInfo != null) && (userInfo.getLoginResponse() != null) && (userInfo.getLoginResponse().vip != null) && (!StringUtils.isEmpty(userInfo.getLoginResponse().vip.code)) && (!StringUtils.isEmpty(userInfo.getLoginResponse().vip.type)) && (!StringUtils.isEmpty(userInfo.getLoginResponse().vip.status)) && ("A00000".equals(userInfo.getLoginResponse().vip.code)) && ("3".equals(userInfo.getLoginResponse().vip.type)) && ("1".equals(userInfo.getLoginResponse().vip.autoRenew)) && ("1".equals(userInfo.getLoginResponse().vip.status));
  }

  public static boolean isPlayableType(int type, String subType)
  {
    // For type 12, subType is never read; for type 70 it must be non-null and equal "1".
    return (12 == type) || ((70 == type) && (subType.equals("1")));
  }

  public static boolean isPlayDetailAdShowing(Activity activity, boolean landscape)
  {
    DetailQuery query = new DetailQuery(DetailQueryType.PANEL_STATE);
    query.activity = activity;
    // The bridge call runs every time, even when the other checks below fail.
    Boolean result = (Boolean)PlayerBridge.getInstance().callWithHandler(4304, null, null, new Object[] { query });
    PlayDetailDataMgr detailMgr = (PlayDetailDataMgr)ContentDataHelperRegistry.getCardDataMgr2(CardInternalNameEnum.play_detail);
    // Needs a registered and ready play detail manager, API 14 or higher, and a true result from
    // the bridge.
    return (detailMgr != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (detailMgr.isReady()) && (result);
  }

  public static boolean handleActivityExit(Activity activity, int exitType, Intent intent)
  {
    if (activity == null)
      return false;
    // The timer is notified before any exit path, including the external controller one.
    PlayerTimerManager.getInstance().notifyTimer(activity);
    // An external exit controller takes over entirely, and its result is returned.
    if (PlayerExitController.isHandledExternally())
      return PlayerExitController.exit(activity);
    // The exit type is stored as the session error code before branching on it.
    PlayerSessionManager.getInstance().setErrorCode(exitType);
    if (exitType == 1)
    {
      // Type 1 starts the given intent at once and closes the player.
      exitToActivity(activity, intent);
      return true;
    }
    if (exitType == 2)
    {
      // Type 2 shows a loading mark and starts the intent after a delay; the player activity is
      // not finished here.
      startActivityDelayed(activity, intent);
      return true;
    }
    // The return-to-caller flag is cleared before use, so it acts once; recording sessions and
    // NO_RETURN mode skip it. This path returns false even though the activity is finished.
    if ((PlayerExitController.shouldReturnToCaller()) && (!PlayerSessionManager.getInstance().isRecording()) && (PlayerSessionManager.getInstance().getPlayerMode() != PlayerMode.NO_RETURN))
    {
      PlayerExitController.setReturnToCaller(false);
      exitToActivity(activity, intent);
      return false;
    }
    // Only when the first source parameter is 12 and the third is 5 is the bridge told about the
    // exit with the record's episode info.
    if ((VideoPlayer.getInstance().getCurrentRecord() != null) && (VideoPlayer.getInstance().getCurrentRecord().getSourceParams() != null) && (VideoPlayer.getInstance().getCurrentRecord().getSourceParams().length > 0) && (Integer.valueOf(StringUtils.toInt(VideoPlayer.getInstance().getCurrentRecord().getSourceParams()[0], 0)).intValue() == 12) && (Integer.valueOf(StringUtils.toInt(VideoPlayer.getInstance().getCurrentRecord().getSourceParams()[2], 0)).intValue() == 5))
    {
      PlayerAction action = new PlayerAction(PlayerActionType.EXIT_PLAYER);
      action.setActivity(activity);
      action.setTvInfo(VideoPlayer.getInstance().getCurrentRecord().getTvInfo());
      PlayerBridge.getInstance().callWithHandler(4292, null, null, new Object[] { action });
    }
    finishActivityWithAnimation(activity);
    return true;
  }

  public static void exitToActivity(Activity activity, Intent intent)
  {
    try
    {
      // A missing target activity is only logged, and the player activity is finished anyway.
      activity.startActivity(intent);
    }
    catch (ActivityNotFoundException exception)
    {
      Logger.error("player_log", "退出时启动 另外 activity 失败 ");
    }
    activity.finish();
    activity.overridePendingTransition(ResourceUtils.getAnimId("no_change"), ResourceUtils.getAnimId("out_from_right"));
  }

  public static void startActivityDelayed(Activity activity, Intent intent)
  {
    // The loading mark is shown before the delay so the user sees progress while the start waits.
    LoadMarkor.getInstance().onShow(activity, QYVideoLib.s_globalContext.getString(StringRes.loading));
    // new Handler() binds to the calling thread's looper, so this must be called on a thread that
    // has one, normally the main thread.
    new Handler().postDelayed(new DelayedStartTask(activity, intent), 500L);
  }

  public static void setBrightness(float value)
  {
    brightness = value;
  }

  @TargetApi(18)
  public static void setFullscreenImmersive(Activity activity, boolean immersive)
  {
    // Below API 18 neither the window flags nor the system UI flags are changed.
    if ((activity != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2))
    {
      if (immersive)
      {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 3846 is 0xF06: HIDE_NAVIGATION, FULLSCREEN, LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION,
        // LAYOUT_FULLSCREEN and IMMERSIVE.
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        return;
      }
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Clearing all system UI flags brings back the status and navigation bars.
      activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }
  }

  public static void setPlayerOrientation(Activity activity, boolean landscape)
  {
    // The player's landscape flag is updated even when switchOrientation returns early because the
    // orientation already matches.
    switchOrientation(activity, landscape);
    if (landscape)
    {
      VideoPlayer.getInstance().setLandscape(true);
      return;
    }
    VideoPlayer.getInstance().setLandscape(false);
  }

  public static void switchOrientation(Activity activity, boolean landscape)
  {
    if (activity == null)
      return;
    // Compares against isLandscape, so a sensor-driven activity is judged by its real
    // configuration.
    if (isLandscape(activity) == landscape)
    {
      Logger.error("orientation_log", "current orientation is equal the target orientation");
      return;
    }
    if (landscape)
    {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      int orientation;
      // On API 9 and above, sensor landscape lets either landscape side be used.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
      else
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
      activity.setRequestedOrientation(orientation);
      // The landscape follow-up runs 500 ms later on the main looper, giving the rotation time to
      // take effect.
      new Handler(Looper.getMainLooper()).postDelayed(new LandscapeTask(activity), 500L);
      return;
    }
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // The portrait follow-up is posted without delay, so it runs after this call returns.
    new Handler(Looper.getMainLooper()).post(new PortraitTask(activity));
  }

  public static void setVolume(int value)
  {
    int target = value;
    // The value is clamped to 0..max before it is stored: with a max of 15, 20 becomes 15 and -3
    // becomes 0.
    if (value <= 0)
      target = 0;
    volume = target;
    if (volume > Utility.getMaxVolume(QYVideoLib.s_globalContext))
      volume = Utility.getMaxVolume(QYVideoLib.s_globalContext);
    // Persisted first, so restoreVolume and restoreAdsSilence bring back this level later.
    SharedPreferencesFactory.setCacheVolume(QYVideoLib.s_globalContext, volume);
    Utility.setVolume(QYVideoLib.s_globalContext, volume);
  }

  public static void setVolume(int value, boolean showUi)
  {
    int target = value;
    if (value <= 0)
      target = 0;
    volume = target;
    if (volume > Utility.getMaxVolume(QYVideoLib.s_globalContext))
      volume = Utility.getMaxVolume(QYVideoLib.s_globalContext);
    SharedPreferencesFactory.setCacheVolume(QYVideoLib.s_globalContext, volume);
    // Same clamping and persisting as setVolume(int); showUi is passed on to the volume call.
    Utility.setVolume(QYVideoLib.s_globalContext, volume, showUi);
  }

  public static void openAdActivityNoTitle(Context context, String url)
  {
    if ((StringUtils.isEmpty(url)) || (context == null))
      return;
    Intent intent = new Intent(context, ADActivity.class);
    // Without an Activity context the start needs a new task, as in openAdActivity.
    if (!(context instanceof Activity))
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("WEBVIEW_DISPLAY_CONTENT_URL", url);
    context.startActivity(intent);
  }

  public static float getBrightness()
  {
    return brightness;
  }

  public static boolean isSameVideo(DownloadRecord first, DownloadRecord second)
  {
    if ((first != null) && (second != null))
    {
      // For downloaded playback two records match by download key alone.
      if (PlayerSessionManager.getInstance().isDownloaded())
      {
        if ((first.getDownloadKey() != null) && (first.getDownloadKey().equals(second.getDownloadKey())))
          return true;
      }
      else if ((first.getAlbum() != null) && (second.getAlbum() != null) && (first.getAlbum()._id != null) && (first.getAlbum()._id.equals(second.getAlbum()._id)))
      {
        // When the second record has episode info, its tv id must equal the first record's episode
        // id; otherwise a shared album id is enough. The first record's episode is assumed
        // non-null.
        if ((second.getTvInfo() != null) && (first.getEpisode()._id != null))
          return second.getTvInfo().tvId.equals(first.getEpisode()._id);
        return true;
      }
      return false;
    }
    return false;
  }

  public static String resolveVideoId(String videoId)
  {
    // Starts from the given id and may replace it by the rules below; the album rule runs last, so
    // it wins when both apply.
    String resolved = videoId;
    if (VideoPlayer.getInstance().getCurrentRecord() != null)
    {
      if (VideoPlayer.getInstance().getCurrentRecord().getSourceParams() != null)
      {
        if (VideoPlayer.getInstance().getCurrentRecord().getSourceParams().length > 0)
        {
          // When the first source parameter is 19, the source video id is used.
          if (Integer.valueOf(StringUtils.toInt(VideoPlayer.getInstance().getCurrentRecord().getSourceParams()[0], 0)).intValue() == 19)
            resolved = VideoPlayer.getInstance().getCurrentRecord().getSourceVideoId();
        }
      }
    }
    if (VideoPlayer.getInstance().getCurrentRecord() != null)
    {
      if (VideoPlayer.getInstance().getCurrentRecord().getAlbum() != null)
      {
        if (VideoPlayer.getInstance().getCurrentRecord().getAlbum()._pc > 0)
        {
          // Albums with _pc above 0 and ctype "3" always resolve to this fixed id.
          if ("3".equals(VideoPlayer.getInstance().getCurrentRecord().getAlbum().ctype))
            resolved = "96c6357a9733c5e6";
        }
      }
    }
    return resolved;
  }

  public static int pxToDip(int px)
  {
    // Same rounding as dipToPx: at density 2.0, 41 px gives 20.5 + 0.5 = 21 dip.
    return (int)(px / QYVideoLib.s_globalContext.getResources().getDisplayMetrics().density + 0.5F);
  }

  public static void initScreenSize(Activity activity)
  {
    // Runs only while at least one of the four session values is still 0.
    if ((PlayerSessionManager.getInstance().getPlayedSeconds() == 0) || (PlayerSessionManager.getInstance().getLoadingTime() == 0) || (PlayerSessionManager.getInstance().getBitrate() == 0) || (PlayerSessionManager.getInstance().getFrameRate() == 0))
    {
      int width = ScreenTool.getWidth(activity);
      int height = ScreenTool.getHeight(activity);
      // The shorter side goes to quality index and start time, the longer to retry count and
      // speed; for 1080x1920 that is 1080 and 1920.
      PlayerSessionManager.getInstance().setQualityIndex(Math.min(width, height));
      PlayerSessionManager.getInstance().setRetryCount(Math.max(width, height));
      PlayerSessionManager.getInstance().setSpeed(Math.max(width, height));
      PlayerSessionManager.getInstance().setStartTime(Math.min(width, height));
    }
  }

  public static String getTsList()
  {
    // Offline playback or a missing record gives "", which turns off rate selection in
    // getP2pDownloadRate.
    if ((VideoPlayer.getInstance().getCurrentRecord() == null) || (VideoPlayer.getInstance().getCurrentRecord().isOffline()))
      return "";
    if (QYVideoLib.isSupportHWDecodeUseNative)
    {
      if ((StringUtils.isEmpty(VideoPlayer.getInstance().getCurrentRecord().getAlbum().tsh)) || ("-1".equals(VideoPlayer.getInstance().getCurrentRecord().getAlbum().tsh)) || ("0".equals(VideoPlayer.getInstance().getCurrentRecord().getAlbum().tsh)))
      {
        // A missing or "-1"/"0" tsh list clears the global native decode flag for good, so later
        // calls return ts directly.
        QYVideoLib.isSupportHWDecodeUseNative = false;
        return VideoPlayer.getInstance().getCurrentRecord().getAlbum().ts;
      }
      return VideoPlayer.getInstance().getCurrentRecord().getAlbum().tsh;
    }
    return VideoPlayer.getInstance().getCurrentRecord().getAlbum().ts;
  }

  public static String getHwDecodeType()
  {
    // Hands the query to the native helper without caching the result.
    return HelpFunction.getHWDecodeTypeUseNative();
  }

  public static boolean hasCachedPlayList()
  {
    CardDataStore collectionMgr = ContentDataHelperRegistry.getPlayCollectionCardMgr();
    // A missing collection manager counts as no cached list.
    return (collectionMgr != null) && (!collectionMgr.isEmpty());
  }

  public static int getDecodeType()
  {
    if ((!QYVideoLib.checkIsBigCore()) && (!QYVideoLib.checkIsSimplifiedBigCore()))
      return CodecType.SystemPlayer.ordinal();
    if (SharedPreferencesFactory.getUserDecodeType() != -1)
      return SharedPreferencesFactory.getUserDecodeType();
    return WhiteList.codec_type;
  }
  /** The brightness the player window should use: the one set in the player, or -1 for the system's. */
  public static float readDisplaySetting(Activity activity)
  {
    // Brightness 0 (the initial value) or any negative value gives -1.
    return getBrightness() > 0 ? getBrightness() : -1f;
  }

  public static void applyDisplaySetting(Activity activity, float value)
  {
    if (activity == null)
      return;
    android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, which hands brightness back to
    // the system; values from 0 to 1 set it for this window only.
    lp.screenBrightness = value;
    activity.getWindow().setAttributes(lp);
  }
}
