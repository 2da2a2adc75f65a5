/*
 * Gives the app one static entry point for its persisted settings and small cached data, keyed by
 * the string constants declared at the top. Most typed accessors go through
 * ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME): the get overloads return
 * the caller's default when the context is null, and the set overloads then drop the write. Ad
 * popup counters live in two further helper stores named by KEY_AD_TIMES and KEY_AD_TIMES_PERIOD.
 * A few methods open Android SharedPreferences directly. Larger text such as menus and the boot
 * image source is written as one file per key under content_cache by FileRecorderHelper. Many
 * accessors with no Context parameter use QYVideoLib.s_globalContext, and one flag lives only in
 * memory.
 */
package org.velreren.android.corejar.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.transfer.TransferVideoHelper;
import org.velreren.android.corejar.utils.ConfigurationHelper;
import org.velreren.basecore.utils.FileRecorderHelper;
import org.velreren.basecore.utils.StringUtils;

/**
 * Every member is static, so the class is used as a namespace and never instantiated; each wrapper
 * pairs a fixed key with a typed get or set, and the pair for one key must agree on key, store and
 * value type or the reader will not see what the writer saved.
 */
public class SharedPreferencesFactory
{

	/**
	 * Key constants hold the entry names actually stored; in several places the Java name and the
	 * stored string differ (AD_FALG stores "AD_FLAG", IS_AD_BAIDU_TUAN_GOU_OPEN stores
	 * "IS_BAIDU_TUNA_GOU_OPEN", KEY_CLIENT_OPEN_MESSAGE stores "CLIENT_OPEN_MESSAGE"), so look up
	 * saved data by the string value, not by the field name.
	 */
	public static final String AD_FALG = "AD_FLAG";
	public static final String AD_INFO = "AD_INFO";
	public static final String AD_PIBAO = "AD_PIBAO";
	public static final String AD_PPSGAME = "AD_PPSGAME";
	public static final String ANGLE_ICONS1_IN_INIT_APP = "ANGLE_ICONS1_IN_INIT_APP";
	public static final String ANGLE_ICONS2_IN_INIT_APP = "ANGLE_ICONS2_IN_INIT_APP";
	public static final String APP_VERION_FOR_DYNAMOCSO = "APP_VERION_FOR_DYNAMOCSO";
	public static final String AREA_MODE_NOTIFY_NEXT = "AREA_MODE_NOTIFY_NEXT";
	public static final String AREA_MODE_TAIWAN = "AREA_MODE_TAIWAN";
	public static final String BOOT_IMAGE_SOURCE = "BOOT_IMAGE_SOURCE";
	public static final String BOOT_IMAGE_SOURCE_UPDATE_TIME = "BOOT_IMAGE_SOURCE_UPDATE_TIME";
	public static final String BOOT_PIC_APK_DOWNLOAD_URL_CHANNEL = "BOOT_PIC_APK_DOWNLOAD_URL_CHANNEL";
	public static final String BOOT_PIC_APK_NAME_DATE_CHANNEL = "BOOT_PIC_APK_NAME_DATE_CHANNEL";
	public static final String BOOT_PIC_APK_PACKAGE_DATE_CHANNEL = "BOOT_PIC_APK_PACKAGE_DATE_CHANNEL";
	public static final String BOOT_PIC_END_DATE = "BOOT_PIC_END_DATE";
	public static final String BOOT_PIC_END_DATE_CHANNEL = "BOOT_PIC_END_DATE_CHANNEL";
	public static final String BOOT_PIC_START_DATE = "BOOT_PIC_START_DATE";
	public static final String BOOT_PIC_START_DATE_CHANNEL = "BOOT_PIC_START_DATE_CHANNEL";
	public static final String BOOT_PIC_URL = "BOOT_PIC_URL";
	public static final String BOOT_PIC_URL_CHANNEL = "BOOT_PIC_URL_CHANNEL";
	public static final String CATEGORY_LIST = "CATEGORY_LIST";
	// 入口标签更新时间
	public static final String CATEGORY_TAG_UPTIME = "CATEGORY_TAG_UPTIME";
	public static final String CHASE_REMINDED_LIST = "CHASE_REMINDED_LIST";
	/**
	 * Stored string is "CLEINT_VERSION"; getClientVersionCode and setClientVersionCode keep the
	 * version under it as decimal text, not as an int entry.
	 */
	public static final String CLEINT_VERSION_CODE = "CLEINT_VERSION";
	public static final String CUP_ID = "CUP_ID";
	public static final String CURRANT_BitStream = "CURRANT_BitStream";
	public static final String CURRANT_PLAY_CORE = "CURRANT_PLAY_CORE";
	/**
	 * Folder name handed to FileRecorderHelper by setLocalPreference, getLocalPreferenceContent,
	 * getLocalPreferenceFile and deleteLocalPreferenceFile; each key becomes one file inside it,
	 * so renaming this value leaves earlier cached files behind under the old folder.
	 */
	public static final String DEFAULT_CACHE_FOLDER = "content_cache";
	public static final String DEFAULT_DUBI_SHOW = "DEFAULT_DUBI_SHOW";
	public static final String DEFAULT_PLAY_STAT_NAME = "DEFAULT_PLAY_STAT_NAME";
	public static final String DEFAULT_SEARCH_WORD = "DEFAULT_SEARCH_WORD";
	/**
	 * Store name passed to ConfigurationHelper.getInstance by hasKey, the typed get, set and
	 * remove overloads, and so by nearly every wrapper below; changing it makes every previously
	 * saved entry unreachable through this class.
	 */
	public static final String DEFAULT_SHAREPREFERENCE_NAME = "default_sharePreference";
	public static final String DEFAULT_VALUE_VERSION_UPGRADE = "3.0";
	public static final String DISCOVERY_MENU = "DISCOVERY_MENU";
	public static final String DISCOVERY_MENU_UP_TIME = "DISCOVERY_MENU_UP_TIME";
	public static final String DOWNLOAD_COUNT = "DOWNLOAD_COUNT";
	public static final String DYNAMIC_SO_STATS = "DYNAMIC_SO_STATS";
	public static final String ERROR_CODES_LAST_TIMESTAMP = "ERROR_CODES_LAST_TIMESTAMP";
	public static final String FINGERPRINT = "FINGERPRINT";
	public static final String FIRST_USE_DLAN = "FIRST_USE_DLAN";
	public static final String FIRST_USE_QIMO_KEY_VOLUME_GUID = "FIRST_USE_QIMO_KEY_VOLUME_GUID";
	public static final String HAVE_CLICK_UGC_LOGIN = "have_click_ugc_login";
	public static final String HOME_BOTTOM_MENU = "home_bottom_menu";
	public static final String HOME_PAGE_CACHE_SHOULD_DELETE = "home_page_cache_should_delete";
	public static final String HOME_TOP_MENU = "home_top_menu";
	// 是否显示/隐藏首页底部菜单项目
	public static final String IF_SHOW_MAIN_NAVI = "IF_SHOW_MAIN_NAVI";
	public static final String IF_SHOW_MAIN_NAVI_DOWNLOAD = "IF_SHOW_MAIN_NAVI_DOWNLOAD";
	public static final String IF_SHOW_SETTING_NAVI = "IF_SHOW_SETTING_NAVI";
	public static final String IF_UPDATE_DOWNLOAD_ALBUMID_AND_TVID = "IF_UPDATE_DOWNLOAD_ALBUMID_AND_TVID";
	public static final String IS_AD_BAIDU_TUAN_GOU_OPEN = "IS_BAIDU_TUNA_GOU_OPEN";
	public static final String IS_BILLBOARD_ENTRANCE_SHOWN = "IS_BILLBOARD_ENTRANCE_SHOWN";
	public static final String IS_BILLBOARD_INDEX_SHOWN_STRDATA = "IS_BILLBOARD_INDEX_SHOWN_STRDATA";
	public static final String IS_BILLBOARD_NAVI_SHOWN = "IS_BILLBOARD_NAVI_SHOWN";
	public static final String IS_ERROR_RESTART_COUNT = "IS_ERROR_RESTART_COUNT";
	public static final String IS_FIRST_TIME_PPS_MERGE = "IS_FIRST_TIME_PPS_MERGE";
	public static final String IS_FIRST_TIME_SCAN_HELP_LAUCH = "IS_FIRST_TIME_SCAN_HELP_LAUCH";
	public static final String IS_IN_VIPPAY_FROM_PUSH = "IS_IN_VIPPAY_FROM_PUSH";
	public static final String IS_NEED_SHOW_VIP_EXPIRATION_TIME_REMINDER = "IS_NEED_SHOW_VIP_EXPIRATION_TIME_REMINDER";
	public static final String IS_THE_FIRST_TIME_LAUCH_THIS_VERSION = "IS_THE_FIRST_TIME_LAUCH_THIS_VERSION";
	public static final String KEY_ACTIVATED_PRODUCTION = "KEY_ACTIVATED_PRODUCTION";
	public static final String KEY_AD_DOWNLOAD_URL = "KEY_AD_DOWNLOAD_URL";
	public static final String KEY_AD_TIMES = "KEY_AD_TIMES";
	public static final String KEY_AD_TIMES_PERIOD = "KEY_AD_TIMES_PERIOD";
	public static final String KEY_ALREADY_REMIND = "KEY_ALREADY_REMIND";
	public static final String KEY_APPLICATION_LAUNCH_TIME = "key_application_launch_time";
	public static final String KEY_AUTO_DOWNLOAD = "KEY_AUTO_DOWNLOAD";
	public static final String KEY_BOTTOM_TIPS_AD_TIME = "KEY_BOTTOM_TIPS_AD_TIME";
	public static final String KEY_BOTTOM_TIPS_FLAG = "KEY_BOTTOM_TIPS_FLAG";
	public static final String KEY_BOTTOM_TIPS_SHOW_TIME = "KEY_BOTTOM_TIPS_SHOW_TIME";
	public static final String KEY_CACHE_VOLUME = "KEY_CACHE_VOLUME";
	public static final String KEY_CHASE_REMIND = "KEY_CHASE_REMIND";
	public static final String KEY_CLIENT_OPEN_MESSAGE = "CLIENT_OPEN_MESSAGE";
	public static final String KEY_CLIENT_TYPE = "CLIENT_TYPE";
	// CPU时钟
	public static final String KEY_CPU_CLOCK = "KEY_CPU_CLOCK";
	/**
	 * Stored string is "DIALOG_CREATE_SHORT"; setCreateShort writes VALUE_CREATE_SHORT under it.
	 */
	public static final String KEY_CREATE_SHORT = "DIALOG_CREATE_SHORT";
	public static final String KEY_CURRENT_DAY = "KEY_CURRENT_DAY";
	public static final String KEY_CURRENT_DAY_DOWNLOAD_COUNT = "KEY_CURRENT_DAY_DOWNLOAD_COUNT";
	/** 主题 **/
	private static final String KEY_CURRENT_THEME = "CURRENT_THEME";
	public static final String KEY_CUSTOM_SERVICE_PWD = "KEY_CUSTOM_SERVICE_PWD";
	public static final String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
	public static final String KEY_DOWNLOAD_SUCCESS_FIRST = "KEY_DOWNLOAD_SUCCESS_FIRST";
	public static final String KEY_DOWNLOAD_VIP_TIPS = "KEY_DOWNLOAD_VIP_TIPS";
	/**
	 * The stored string carries a "_630" suffix that the field name lacks; a different suffix
	 * would address a new entry, so values saved under the old string would no longer be read.
	 */
	public static final String KEY_FOR_SHOW_GUIDE_VIEW = "KEY_FOR_SHOW_GUIDE_VIEW_630";
	public static final String KEY_FOR_SHOW_LAUNCH_ANIMATION = "KEY_FOR_SHOW_LAUNCH_ANIMATION";
	public static final String KEY_FOR_UPLOAD_ARID = "KEY_FOR_UPLOAD_ARID";
	public static final String KEY_FOR_UPLOAD_NS_COUNT = "KEY_FOR_UPLOAD_NS_COUNT";
	public static final String KEY_HELP = "KEY_HELP";
	public static final String KEY_INITAPP_ISCRASH = "KEY_INITAPP_ISCRASH";
	public static final String KEY_INIT_SETTING = "KEY_INIT_SETTING";
	public static final String KEY_KDB_LAST_TIM = "KEY_KDB_LAST_TIM";
	public static final String KEY_LAST_CUSTOM_SERVICE_PINGBACK_TIME = "LAST_CUSTOM_SERVICE_PINGBACK_TIME";
	public static final String KEY_MYMAIN_MENU = "KEY_MYMAIN_MENU";
	public static final String KEY_NEW_FUNC_GPS = "KEY_NEW_FUNC_GPS";
	public static final String KEY_NEW_UPDATA_VERSION = "KEY_NEW_UPDATA_VERSION";
	public static final String KEY_NOTICE_CARD_GUIDE = "notice_card_guide";
	public static final String KEY_OPERATOR_JSON = "KEY_OPERATOR_JSON";
	public static final String KEY_PAUSE_VV_STAUS = "KEY_PAUSE_VV_STAUS";
	public static final String KEY_PLAYER_ADS_SLIENCE = "KEY_PLAYER_ADS_SLIENCE";
	public static final String KEY_PLAY_HAS_SKIP = "KEY_PLAY_HAS_SKIP";
	public static final String KEY_QIMO_DEVICE = "KEY_QIMO_DEVICE";
	public static final String KEY_QIMO_SWITCH = "KEY_QIMO_SWITCH";
	public static final String KEY_QIYI_COM = "KEY_QIYI_COM";
	public static final String KEY_SETTING_ALLOW = "KEY_SETTING_ALLOW";
	public static final String KEY_SETTING_CUSTOM_SERVICE = "KEY_SETTING_CUSTOM_SERVICE";
	public static final String KEY_SETTING_FLOATING_SHOW = "KEY_SETTING_FLOATING_SHOW";
	public static final String KEY_SETTING_GPS_LOC_OFF = "KEY_SETTING_GPS_LOC_OFF";
	public static final String KEY_SETTING_KUAPINGGOU = "KEY_SETTING_KUAPINGGOU";
	public static final String KEY_SETTING_MINI_LOGOVIEW_X = "KEY_SETTING_MINI_LOGOVIEW_X";
	public static final String KEY_SETTING_MINI_LOGOVIEW_Y = "KEY_SETTING_MINI_LOGOVIEW_Y";
	public static final String KEY_SETTING_MINI_VIDOVIEW_X = "KEY_SETTING_MINI_VIDOVIEW_X";
	public static final String KEY_SETTING_MINI_VIDOVIEW_Y = "KEY_SETTING_MINI_VIDOVIEW_Y";
	public static final String KEY_SETTING_MODE = "KEY_SETTING_MODE";
	public static final String KEY_SETTING_PUSH_MSG_OFF = "KEY_SETTING_PUSH_MSG_OFF";
	public static final String KEY_SETTING_PUSH_PAOPAO = "KEY_SETTING_PUSH_PAOPAO";
	public static final String KEY_SETTING_REMIND = "KEY_SETTING_REMIND";
	public static final String KEY_SETTING_SKIP = "KEY_SETTING_SKIP";
	public static final String KEY_SHOW_GPS_DIALOG = "KEY_SHOW_GPS_DIALOG";
	public static final String KEY_SHOW_PPS2QY_MODE = "KEY_SHOW_PPS2QY_MODE";
	public static final String KEY_SHOW_SEARCH_WORD = "KEY_SHOW_SEARCH_WORD";
	public static final String KEY_SHOW_VIP_FREE = "KEY_SHOW_VIP_FREE";
	public static final String KEY_TSTYPE_FORMAT = "KEY_TSTYPE_FORMAT";
	public static final String KEY_VERSION_UPGRADE = "KEY_VERSION_UPGRADE";
	public static final String KEY_VIP_HOME_PAGE = "KEY_VIP_HOME_PAGE";
	public static final String LAUNCH_SHAREPREFERENCE_NAME = "launch_sharePreference";
	public static final String LOCAL_VIDEOS_DATA = "LOCAL_VIDEOS_DATA";
	public static final String LOCAL_VIDEO_IS_FIRST_DELETED = "LOCAL_VIDEO_IS_FIRST_DELETED";
	public static final String LOGIN_OUT_INFO = "LOGIN_OUT_INFO";
	public static final String LOGIN_USER_COLLECTION_MERGED = "LOGIN_USER_COLLECTION_MERGED";
	public static final String LOGIN_USER_RC_MERGED = "LOGIN_USER_RC_MERGED";
	public static final String MESSAGE_ITEM_NAVIBAR_POSITION = "MESSAGE_ITEM_NAVIBAR_POSITION";
	public static final String MINE_MESSAGE_COUNT = "MINE_MESSAGE_COUNT";
	public static final String MINE_MESSAGE_RED_DOT_FLAG = "MINE_MESSAGE_RED_DOT_FLAG";
	public static final String MINI_PLAYER_RECORD_CATEGORY = "MINI_PLAYER_RECORD_CATEGORY";
	public static final String MYMAIN_MENU_UP_TIME = "MYMAIN_MENU_UP_TIME";
	public static final String MYMAIN_MENU_VERSION = "MYMAIN_MENU_UP_VERSION";
	public static final String MYMAIN_SUBSCRIBE = "MYMAIN_SUBSCRIBE";
	public static final String MY_MAIN_NEW_SKIN_FLAG = "MY_MAIN_NEW_SKIN_FLAG";
	public static final String MY_QISHENG_EDUACTION_PAGE = "MY_QISHENG_EDUACTION_PAGE";
	public static final String MY_SETTING_PPQ_ADD_FRD_SETTING = "MY_SETTING_PPQ_ADD_FRD_SETTING";
	public static final String MY_SETTING_PPQ_VIDEO_SETTING = "MY_SETTING_PPQ_VIDEO_SETTING";
	public static final String MY_SETTING_PUSH_FEED = "MY_SETTING_PUSH_FEED";
	public static final String MY_SETTING_SHOW_NOTIFICATION = "MY_SETTING_SHOW_NOTIFICATION";
	public static final String NATIVE_VIDEO_DATA = "NATIVE_VIDEO_DATA";
	public static final String NATIVE_VIDEO_DATA_UPDATE = "NATIVE_VIDEO_DATA_UPDATE";
	/**
	 * The NAVIBAR_ constants map names to "NAVIBAR1" through "NAVIBAR7" in an order unrelated to
	 * their alphabetical position, so compare against the values, not the field order.
	 */
	public static final String NAVIBAR_CATEGORY = "NAVIBAR2";
	public static final String NAVIBAR_EMBEDDED_PLAYER = "NAVIBAR6";
	public static final String NAVIBAR_FIND = "NAVIBAR3";
	public static final String NAVIBAR_FRIEND = "NAVIBAR7";
	public static final String NAVIBAR_MY = "NAVIBAR4";
	public static final String NAVIBAR_OFFLINE = "NAVIBAR5";
	public static final String NAVIBAR_RECOMMEND = "NAVIBAR1";
	public static final String NAVI_MY_MESSAGE_SHOWFLAG = "NAVI_MY_MESSAGE_SHOWFLAG";
	public static final String NAVI_MY_REDBOLL_SHOWFLAG = "NAVI_MY_REDBOLL_SHOWFLAG";
	/**
	 * 用户离线下载的目录
	 */
	public static final String OFFLINE_DOWNLOAD_DIR = "offlineDownloadDir";
	public static final String OFFLINE_DOWNLOAD_P2P_PROGRESS = "p2pfiledownloadprogress";
	public static final String PHONE_DOWNLOAD_WIFI_AUTO_DOWNLOAD = "PHONE_DOWNLOAD_WIFI_AUTO_DOWNLOAD";
	public static final String PHONE_EXITDIALOG_ACT_SHOW_TIMES = "PHONE_EXITDIALOG_ACT_SHOW_TIMES";
	public static final String PHONE_EXITDIALOG_ACT_SHOW_TIMES_DATA = "PHONE_EXITDIALOG_ACT_SHOW_TIMES_DATA";
	public static final String PHONE_PUSH_SWITCH = "PHONE_PUSH_SWITCH";
	public static final String PHONE_SEARCH_LAST_PROMOTE_THIRD_BROWSER_TIME = "PHONE_SEARCH_LAST_PROMOTE_THIRD_BROWSER_TIME";
	public static final String PHONE_SEARCH_THIRD_BROWSER_PROMOTED_TIMES = "PHONE_SEARCH_THIRD_BROWSER_PROMOTED_TIMES";
	public static final String PHONE_SUPPORT_F4V = "PHONE_SUPPORT_F4V";
	public static final String PHONE_TICKETS_CITY_ID = "PHONE_TICKETS_CITY_ID";
	public static final String PHONE_TICKETS_GPS_INFO = "PHONE_TICKETS_GPS_INFO";
	public static final String PHONE_WELCOME_LUNCH_TIMES = "PHONE_WELCOME_LUNCH_TIMES";
	public static final String PLAYING_RESOURCE_TYPE = "playing_res_type";
	public static final String PLAY_VIDEO_NO_DOWNLOAD_SO_FILE = "NO_PLAY_VIDEO_DOWNLOAD_SO_FILE";
	public static final String PPS_IP_MESSAGE = "PPS_IP_MESSAGE";
	/**
	 * 记录上一个版本号
	 */
	public static final String PRE_CLIENT_VERSION = "PRE_CLIENT_VERSION";
	public static final String PROMOTE_PAD_LAST_DOWNLOAD_URL = "PROMOTE_PAD_LAST_DOWNLOAD_URL";
	public static final String PROMOTE_PAD_TIMES = "PROMOTE_PAD_TIMES";
	public static final String PUSH_MSG_ID = "PUSH_MSG_ID";
	public static final String PUSH_MSG_SERVER_OPEN_TYPE = "PUSH_MSG_SERVER_OPEN_TYPE";
	/**
	 * Stored string is "QIMO_CHANGERATE_KEY", without the GUID part of the field name.
	 */
	public static final String QIMO_CHANGERATE_GUID_KEY = "QIMO_CHANGERATE_KEY";
	public static final String QIMO_EXIT_ICON_FIRST_SHOW = "QIMO_EXIT_ICON_FIRST_SHOW";
	public static final String QIMO_ICON_FIRST_SHOW = "QIMO_ICON_FIRST_SHOW";
	public static final String QISHENG_EDUACTION_PAGE = "QISHENG_EDUACTION_PAGE";
	/**
	 * 免责声明
	 */
	public static final String QIYI_DISCLAIMER = "QIYI_DISCLAIMER";
	/**
	 * Stored string is "QIYI_QIYIID", not "QIYI_ID".
	 */
	public static final String QIYI_ID = "QIYI_QIYIID";
	public static final String QIYI_POINT_VALUE = "QIYI_POINT_VALUE";
	public static final String REGISTER_SMS_SEND_NUMBER = "REGISTER_SMS_SEND_NUMBER";
	public static final String SAVE_CHECK_STATE = "SAVE_CHECK_STATE";
	/**
	 * setNeedScanCfgFile and getNeedScanCfgFile pass the literal "SCAN_CFG" rather than this
	 * constant; both are the same string, so all three address one entry, and a change here must
	 * be matched in those literals.
	 */
	public static final String SCAN_CFG = "SCAN_CFG";
	public static final String SEARCH_DEFAULT_WORD = "SEARCH_DEFAULT_WORD";
	public static final String SERVER_MANAGER_CUSTOM_ORDER = "SERVER_MANAGER_CUSTOM_ORDER";
	public static final String SHAKE_COUNT = "SHAKE_COUNT";
	public static final String SHARE_A_KEY_SETTINGS = "SHARE_A_KEY_SETTINGS";
	public static final String SHOW_CHASE_PROMPT = "Show_Chase_prompt";
	public static final String SKIN_TIME = "skin_time";
	public static final String SNS_LOGIN_TYPE = "SNS_LOGIN_TYPE";
	public static final String SOLO_NEW_CATEGORY_ALBUM_LIST = "SOLO_NEW_CATEGORY_ALBUM_LIST";
	public static final String START_DOWNLOAD_SO_FILE = "START_DOWNLOAD_SO_FILE";
	public static final String TAO_BAO_AD_ID = "TAO_BAO_AD_ID";
	public static final String TAO_BAO_AD_IMG_URL = "TAO_BAO_AD_IMG_URL";
	public static final String TAO_BAO_AD_IS_SHOW = "TAO_BAO_AD_IS_SHOW";
	public static final String TAO_BAO_AD_JUMP_URL = "TAO_BAO_AD_JUMP_URL";
	// 测试pid用的
	public static final String TEST_PID = "TEST_PID";
	public static final String TEST_PID_Value = "TEST_PID_Value";
	public static final String TIMER_GUIDE = "TIMER_GUIDE";
	public static final String TIMER_OPERATE = "TIMER_OPERATE";
	/**
	 * These two values equal the literals used by setLastTimeClickTabMe, getLastTimeClickTabMe and
	 * their message variants, so editing one side alone splits the entry in two.
	 */
	public static final String TIMESTAMP_LAST_CLICK_TAB_ME = "timestamp_last_click_tab_me";
	public static final String TIMESTAMP_LAST_CLICK_TAB_ME_MESSAGE = "timestamp_last_click_tab_me_message";
	public static final String UPDATE_DISCOVERY_TIME = "UPDATE_DISCOVERY_TIME";
	public static final String UPDATE_SUBSCRIBE = "UPDATE_SUBSCRIBE";
	public static final String UPGRADE_METHOD_EXECUTE_COUNT = "UPGRADE_METHOD_EXECUTE_COUNT";
	public static final String USER_CURRENT_RATE_TYPE = "USER_CURRENT_RATE_TYPE";
	public static final String USER_DECODE_TYPE = "USER_DECODE_TYPE";
	public static final String USER_DOWNLOAD_CHOICE_RATE_TYPE = "USER_DOWNLOAD_CHOICE_RATE_TYPE";
	public static final String USER_DOWNLOAD_RATE_TYPE = "USER_DOWNLOAD_RATE_TYPE";
	public static final String USER_DOWNLOAD_ROUTER_TYPE = "USER_DOWNLOAD_ROUTER_TYPE";
	public static final String USER_PLAYER_CATRANK = "USER_PLAYER_CATRANK";
	/**
	 * 用户表类型
	 */
	public static final String USER_TBLE_TYPE = "userTableType";
	/**
	 * Despite the VALEU_ prefix this is a key, stored as "key_router", read and written by
	 * getSettingRouter and setSettingRouter.
	 */
	public static final String VALEU_KEY_ROUTER = "key_router";
	/**
	 * VALUE_ constants are mostly values written into entries, small decimal strings or ints;
	 * VALUE_IDFV_INFO, VALUE_MESSAGE_INFO, VALUE_REMIND_INFO and VALUE_SUBSCRIPT_LOCATION are
	 * instead used as keys by their accessors, and VALUE_SETTING_QiMo ("1") is the key used by
	 * getSettingQiMo and setSettingQiMo.
	 */
	public static final String VALUE_ACTIVATED_PRODUCTION = "1";
	public static final String VALUE_ALREADY_REMIND = "1";
	public static final int VALUE_CACHE_VOLUME = 0;
	public static final int VALUE_CHASE_NOT_REMIND = 1;
	public static final int VALUE_CHASE_REMIND = 0;
	public static final String VALUE_CREATE_SHORT = "1";
	/**
	 * setDeviceType stores this "2" in place of an empty argument.
	 */
	public static final String VALUE_DEVICE_TYPE = "2";
	public static final String VALUE_FLOATING_SHOW_NO = "1";
	public static final String VALUE_GPS_LOC_OFF = "1";
	public static final String VALUE_HELP = "1";
	public static final String VALUE_IDFV_INFO = "VALUE_IDFV_INFO";
	public static final String VALUE_INITAPP_ISCRASH_CRASH = "1";
	public static final String VALUE_INITAPP_ISCRASH_CRASH_NORMALEXIT = "0";
	public static final String VALUE_INIT_REMIND = "0";
	public static final String VALUE_INIT_SETTING_ALREADY = "1";
	public static final String VALUE_KUAPINGGOU_OFF = "1";
	public static final String VALUE_MESSAGE_INFO = "VALUE_MESSAGE_INFO";
	public static final int VALUE_MINI_LOGOVIEW_X = 0;
	public static final int VALUE_MINI_LOGOVIEW_Y = 0;
	public static final int VALUE_MINI_VIDOVIEW_X = 0;
	public static final int VALUE_MINI_VIDOVIEW_Y = 0;
	public static final boolean VALUE_NEW_FUNC_GPS_DEFAULT = true;
	public static final String VALUE_PLAY_HAS_SKIP = "1";
	public static final String VALUE_PUSH_MSG_OFF = "1";
	public static final String VALUE_PUSH_PAOPAO_OFF = "1";
	public static final String VALUE_REMIND_INFO = "VALUE_REMIND_INFO";
	public static final String VALUE_SETTING_ALLOW = "1";
	public static final String VALUE_SETTING_CUSTOM_SERVICE = "1";
	public static final String VALUE_SETTING_DEFAULT_SERVICE = "0";
	public static final String VALUE_SETTING_MODE_GRID = "2";
	public static final String VALUE_SETTING_MODE_LIST = "1";
	public static final String VALUE_SETTING_QiMo = "1";
	public static final String VALUE_SETTING_REMIND_EACH = "2";
	public static final String VALUE_SETTING_REMIND_NEVER = "3";
	public static final String VALUE_SETTING_REMIND_ONCE = "1";
	public static final String VALUE_SETTING_SKIP = "1";
	public static final String VALUE_SUBSCRIPT_LOCATION = "VALUE_SUBSCRIPT_LOCATION";
	public static final String VERSION_SO = "VERSION_SO";
	public static final String VIP_MESSAGE_COUNT = "VIP_MESSAGE_COUNT";
	public static final String VIP_VR = "VIP_VR";
	public static final String WATCH_DURING_DOWNLOADING = "WATCH_DURING_DOWNLOADING";
	public static final String YingBangControl = "Ying_Bang_Control";
	public static final String baiduPushUserID = "baiduPushUserID";
	/**
	 * In-memory flag read by getShowPlayRecordTips; it is never persisted, so every fresh process
	 * starts it at the value left by the static block below, not at the last value set.
	 */
	private static boolean mShowHistoryTipsAtStart = false;
	public static final String recommendInstallPPSNumber = "recommendInstallPPSNumber";
	public static final String xiaoMiPushUserID = "xiaoMiPushUserID";

	/**
	 * Static initializers run in textual order, so the false from the field declaration is
	 * overwritten here and the flag is true when the class first loads.
	 */
	static
	{
		mShowHistoryTipsAtStart = true;
	}

	/**
	 * Registers the listener for one entry of the default store through the helper; unlike the
	 * accessors there is no null check, so a null context goes straight into
	 * ConfigurationHelper.getInstance.
	 */
	public static void addOnSharedPreferenceChangListener(Context context, String item,
			ConfigurationHelper.OnSharedChangeListener listener)
	{
		ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).addOnSharedPreferenceChangListener(item,
				listener);
	}

	/**
	 * A null context reports false without touching any store, so callers cannot tell a missing
	 * context from a missing key.
	 */
	public static final boolean hasKey(Context context, String key)
	{
		boolean result = false;
		if (context != null)
		{
			result = ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).hasKey(key);
		}
		return result;
	}

	/**
	 * apply() exists from API 9 (GINGERBREAD) and updates memory at once while writing to disk in
	 * the background; commit() writes synchronously. The runtime SDK check picks commit only where
	 * apply is absent, and the lint suppression covers the apply call that the check guards.
	 */
	@SuppressLint("NewApi")
	private static void commit(Editor editor)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
		{
			editor.commit();
		} else
		{
			editor.apply();
		}
	}

	/**
	 * Pattern shared by the get overloads: start from defValue, and only with a non-null context
	 * ask the helper for the entry in the default store with the same default, so a null context
	 * and an absent entry both yield defValue.
	 */
	public static boolean get(Context context, String key, boolean defValue)
	{
		boolean result = defValue;
		if (context != null)
		{
			result = ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).getBoolean(key, defValue);
		}
		return result;
	}

	/**
	 * Takes the same path as get(Context, String, long), the helper's getLong on the default
	 * store; GetDiscoveryUpTimeInfo and getMyMenuUpTimeInfo read through this one.
	 */
	public static final long getCompatibleLong(Context context, String key, long defValue)
	{
		long result = defValue;
		if (context != null)
		{
			result = ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).getLong(key, defValue);
		}
		return result;
	}

	/**
	 * Which overload runs is chosen by the static type of the default argument: 0 selects this int
	 * version while 0L selects the long one, as getLastTimeClickTabMe does; reads and writes of
	 * one key must use the same type, since each calls a different typed helper method.
	 */
	public static int get(Context context, String key, int defValue)
	{
		int result = defValue;
		if (context != null)
		{
			result = ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).getInt(key, defValue);
		}
		return result;
	}

	public static long get(Context context, String key, long defValue)
	{
		long result = defValue;
		if (context != null)
		{
			result = ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).getLong(key, defValue);
		}
		return result;
	}

	/**
	 * String overload; many wrappers below keep numbers as decimal text through it and convert
	 * with StringUtils.toInt on the way out.
	 */
	public static String get(Context context, String key, String defValue)
	{
		String result = defValue;
		if (context != null)
		{
			result = ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).getString(key, defValue);
		}
		return result;
	}

	/**
	 * Pattern shared by the set overloads: a null context drops the write silently, and the
	 * parameter named defValue is the value actually stored; every one of these passes false as
	 * the helper's third argument.
	 */
	public static void set(Context context, String key, boolean defValue)
	{
		if (context != null)
		{
			ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).putBoolean(key, defValue, false);
		}
	}

	public static void set(Context context, String key, int defValue)
	{
		if (context != null)
		{
			ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).putInt(key, defValue, false);
		}
	}

	public static void set(Context context, String key, long defValue)
	{
		if (context != null)
		{
			ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).putLong(key, defValue, false);
		}
	}

	public static void set(Context context, String key, String defValue)
	{
		if (context != null)
		{
			ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).putString(key, defValue, false);
		}
	}

	/**
	 * Deletes the entry from the default store; a null context leaves it in place.
	 */
	public static void remove(Context context, String item)
	{
		if (context != null)
		{
			ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).remove(item, false);
		}
	}

	/**
	 * Reads the file named DISCOVERY_MENU under content_cache, not a preference entry;
	 * TextUtils.isEmpty treats null and "" alike, so an absent file, empty content or a null
	 * context all return defValue.
	 */
	public static final String GetDiscoveryInfo(Context context, String defValue)
	{
		String defaultContent = getLocalPreferenceContent(context, DISCOVERY_MENU);
		if (TextUtils.isEmpty(defaultContent))
		{
			return defValue;
		} else
		{
			return defaultContent;
		}
	}

	/**
	 * Writes the menu text to its file through setLocalPreference, the counterpart that
	 * GetDiscoveryInfo reads; nothing for this key goes into the default store.
	 */
	public static final void setDiscoveryMenu(Context context, String info)
	{
		setLocalPreference(context, DISCOVERY_MENU, info);
	}

	/**
	 * Unlike the menu text, this flag goes through set into the default store, so the menu content
	 * and its change flag live in two different places.
	 */
	public static final void setDiscoveryTimeChange(Context context, boolean value)
	{
		set(context, UPDATE_DISCOVERY_TIME, value);
	}

	public static final boolean GetDiscoveryTimeChange(Context context, boolean value)
	{
		return get(context, UPDATE_DISCOVERY_TIME, value);
	}

	public static final SharedPreferences getDiscoveryTimeChangeSharedPrefs(Context context)
	{
		// Opens default_sharePreference directly, where setDiscoveryTimeChange writes. A null context throws
		// NullPointerException here instead of falling back to a default.
		return context.getSharedPreferences(DEFAULT_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Saved through the long overload; GetDiscoveryUpTimeInfo reads it back with
	 * getCompatibleLong, which uses the same helper getLong.
	 */
	public static final void setDiscoveryMenuUpTimeInfo(Context context, long value)
	{
		set(context, DISCOVERY_MENU_UP_TIME, value);
	}

	public static final long GetDiscoveryUpTimeInfo(Context context, long value)
	{
		return getCompatibleLong(context, DISCOVERY_MENU_UP_TIME, value);
	}

	/**
	 * The initial 0 is always replaced by the call's result, so the method returns defaultValue
	 * when the context is null or the entry is absent.
	 */
	public static final int getCacheVolume(Context context, int defaultValue)
	{
		int value = 0;
		value = get(context, KEY_CACHE_VOLUME, defaultValue);
		return value;
	}

	public static final void setCacheVolume(Context context, int value)
	{
		set(context, KEY_CACHE_VOLUME, value);
	}

	public static final void setCardGuideFlag(Context context, boolean value)
	{
		set(context, KEY_NOTICE_CARD_GUIDE, value);
	}

	public static final boolean getCardGuideFlag(Context context,boolean defaultValue)
	{
		return get(context, KEY_NOTICE_CARD_GUIDE,defaultValue);
	}

	/**
	 * Always stores VALUE_CREATE_SHORT ("1") under "DIALOG_CREATE_SHORT"; there is no argument to
	 * choose the value.
	 */
	public static final void setCreateShort(Context context)
	{
		set(context, KEY_CREATE_SHORT, VALUE_CREATE_SHORT);
	}

	public static final String getSettingRemain(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_REMIND, defaultValue);
	}

	public static final void setSettingRemain(Context context, String value)
	{
		set(context, KEY_SETTING_REMIND, value);
	}

	public static final String getInitSetting(Context context, String defaultValue)
	{
		return get(context, KEY_INIT_SETTING, defaultValue);
	}

	public static final void setInitSetting(Context context, String value)
	{
		set(context, KEY_INIT_SETTING, value);
	}

	public static final String getSettingMode(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_MODE, defaultValue);
	}

	public static final void setSettingMode(Context context, String value)
	{
		set(context, KEY_SETTING_MODE, value);
	}

	public static final String getSettingGpsLocOff(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_GPS_LOC_OFF, defaultValue);
	}

	public static final void setSettingGpsLocOff(Context context, String value)
	{
		set(context, KEY_SETTING_GPS_LOC_OFF, value);
	}

	public static final String getSettingSkip(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_SKIP, defaultValue);
	}

	public static final void setSettingSkip(Context context, String value)
	{
		set(context, KEY_SETTING_SKIP, value);
	}

	public static final String getSettingAllow(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_ALLOW, defaultValue);
	}

	public static final void setSettingAllow(Context context, String value)
	{
		set(context, KEY_SETTING_ALLOW, value);
	}

	public static final String getSettingFloatingShow(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_FLOATING_SHOW, defaultValue);
	}

	public static final void setSettingFloatingShow(Context context, String value)
	{
		set(context, KEY_SETTING_FLOATING_SHOW, value);
	}

	public static final String getSettingAlreadyRemind(Context context, String defaultValue)
	{
		return get(context, KEY_ALREADY_REMIND, defaultValue);
	}

	public static final void setSettingAlreadyRemind(Context context, String value)
	{
		set(context, KEY_ALREADY_REMIND, value);
	}

	public static final String getCustomServiceMode(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_CUSTOM_SERVICE, defaultValue);
	}

	public static final void setCustomServiceMode(Context context, String value)
	{
		set(context, KEY_SETTING_CUSTOM_SERVICE, value);
	}

	public static final String getDeviceType(Context context, String defaultValue)
	{
		return get(context, KEY_DEVICE_TYPE, defaultValue);
	}

	public static final void setDeviceType(Context context, String value)
	{
		// An empty argument is replaced before storing: setDeviceType(ctx, "") and, by
		// StringUtils.isEmpty's verdict, a null value both store "2" (VALUE_DEVICE_TYPE), while
		// "1" is stored as given.
		String temp = value;
		if (StringUtils.isEmpty(value))
		{
			temp = VALUE_DEVICE_TYPE;
		}
		set(context, KEY_DEVICE_TYPE, temp);
	}

	public static final String getHelp(Context context, String defaultValue)
	{
		return get(context, KEY_HELP, defaultValue);
	}

	public static final void setHelp(Context context, String value)
	{
		set(context, KEY_HELP, value);
	}

	/**
	 * 判断客户端上一次是否是crash
	 */
	public static final String getIsCrashFlag(Context context, String defaultValue)
	{
		// Returns the raw string saved by setIsCrashFlag; VALUE_INITAPP_ISCRASH_CRASH and
		// VALUE_INITAPP_ISCRASH_CRASH_NORMALEXIT are the two values declared for this entry.
		return get(context, KEY_INITAPP_ISCRASH, defaultValue);
	}

	public static final void setIsCrashFlag(Context context, String value)
	{
		set(context, KEY_INITAPP_ISCRASH, value);
	}

	public static final String getSettingKUAPINGGOU(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_KUAPINGGOU, defaultValue);
	}

	public static final void setSettingKUAPINGGOU(Context context, String value)
	{
		set(context, KEY_SETTING_KUAPINGGOU, value);
	}

	public static final String getSettingPushMsgOff(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_PUSH_MSG_OFF, defaultValue);
	}

	public static final void setSettingPushMsgOff(Context context, String value)
	{
		set(context, KEY_SETTING_PUSH_MSG_OFF, value);
	}

	public static final String getSettingQiMo(Context context, String defaultValue)
	{
		// The entry key here is VALUE_SETTING_QiMo, the string "1", not one of the KEY_ constants.
		return get(context, VALUE_SETTING_QiMo, defaultValue);
	}

	public static final void setSettingQiMo(Context context, String value)
	{
		set(context, VALUE_SETTING_QiMo, value);
	}

	public static final boolean getNaviMyRedBoll(Context context, boolean defaultValue)
	{
		return get(context, NAVI_MY_REDBOLL_SHOWFLAG, defaultValue);
	}

	public static final void setNaviMyRedBoll(Context context, boolean value)
	{
		set(context, NAVI_MY_REDBOLL_SHOWFLAG, value);
	}

	public static final boolean getMyMessageNew(Context context, boolean defaultValue)
	{
		return get(context, NAVI_MY_MESSAGE_SHOWFLAG, defaultValue);
	}

	public static final void setMyMessageNew(Context context, boolean value)
	{
		set(context, NAVI_MY_MESSAGE_SHOWFLAG, value);
	}

	public static final String getSettingPushPaopao(Context context, String defaultValue)
	{
		return get(context, KEY_SETTING_PUSH_PAOPAO, defaultValue);
	}

	public static final void setSettingPushPaopao(Context context, String value)
	{
		set(context, KEY_SETTING_PUSH_PAOPAO, value);
	}

	public static final int getUserTableType(Context context, int defaultValue)
	{
		return get(context, USER_TBLE_TYPE, defaultValue);
	}

	public static final void setUserTableType(Context context, int value)
	{
		set(context, USER_TBLE_TYPE, value);
	}

	public static final String getDownloadCount(Context context, String defValue)
	{
		return get(context, DOWNLOAD_COUNT, defValue);
	}

	public static final void setDownloadCount(Context context, String value)
	{
		set(context, DOWNLOAD_COUNT, value);
	}

	/**
	 * Key comes from the caller, so any entry of the default store can be read as an int this way;
	 * the matching setShowTimes writes through the int overload.
	 */
	public static final int getShowTimes(Context context, String key, int defValue)
	{
		return get(context, key, defValue);
	}

	public static final void setShowTimes(Context context, String key, int value)
	{
		set(context, key, value);
	}

	public static final String getSettingRouter(Context context, String defaultValue)
	{
		return get(context, VALEU_KEY_ROUTER, defaultValue);
	}

	public static final void setSettingRouter(Context context, String value)
	{
		set(context, VALEU_KEY_ROUTER, value);
	}

	public static final long getQIYICOM(Context context, long defaultValue)
	{
		long defaultTime = defaultValue;
		if (context != null)
		{
			// Same result as get(context, KEY_QIYI_COM, defaultValue): a null context returns
			// defaultValue, otherwise the helper's getLong on the default store.
			defaultTime = ConfigurationHelper.getInstance(context, DEFAULT_SHAREPREFERENCE_NAME).getLong(
					KEY_QIYI_COM, defaultValue);
		}
		return defaultTime;
	}

	public static final void setQIYICOM(Context context, long value)
	{
		set(context, KEY_QIYI_COM, value);
	}

	public static Boolean getKeyApplicationLaunchTime(Context context)
	{
		// Result is boxed to Boolean on return, so it is never null; an absent entry or null
		// context gives false.
		boolean value = false;
		value = get(context, KEY_APPLICATION_LAUNCH_TIME, value);
		return value;
	}

	public static void setKeyApplicationLaunchTime(Context context, boolean bValue)
	{
		set(context, KEY_APPLICATION_LAUNCH_TIME, bValue);
	}

	public static final String getRemindInfo(Context context, String defaultValue)
	{
		return get(context, VALUE_REMIND_INFO, defaultValue);
	}

	public static final void setRemindInfo(Context context, String value)
	{
		set(context, VALUE_REMIND_INFO, value);
	}

	public static final String getMessageInfo(Context context, String defaultValue)
	{
		return get(context, VALUE_MESSAGE_INFO, defaultValue);
	}

	public static final void setMessageInfo(Context context, String value)
	{
		set(context, VALUE_MESSAGE_INFO, value);
	}

	public static final int getRecommendInstallPPSNumber(Context context, int defaultValue)
	{
		return get(context, recommendInstallPPSNumber, defaultValue);
	}

	public static final void setRecommendInstallPPSNumber(Context context, int value)
	{
		set(context, recommendInstallPPSNumber, value);
	}

	public static final int getShakeTimes(Context context, int defaultValue)
	{
		return get(context, SHAKE_COUNT, defaultValue);
	}

	public static final void setShakeTimes(Context context, int value)
	{
		set(context, SHAKE_COUNT, value);
	}

	public static final String getSearchDefaultWord(Context context, String defValue)
	{
		return get(context, SEARCH_DEFAULT_WORD, defValue);
	}

	public static final long getLastCustomServicePingbackTime(Context context, long defValue)
	{
		return get(context, KEY_LAST_CUSTOM_SERVICE_PINGBACK_TIME, defValue);
	}

	public static final void setLastCustomServicePingbackTime(Context context, long value)
	{
		set(context, KEY_LAST_CUSTOM_SERVICE_PINGBACK_TIME, value);
	}

	public static final void setSearchDefaultWord(Context context, String value)
	{
		set(context, SEARCH_DEFAULT_WORD, value);
	}

	public static final int getFromWelcomeLunchTimes(Context context, int defValue)
	{
		return get(context, PHONE_WELCOME_LUNCH_TIMES, defValue);
	}

	public static final void setFromWelcomeLunchTimes(Context context, int value)
	{
		set(context, PHONE_WELCOME_LUNCH_TIMES, value);
	}

	public static final int getTaoBaoAdId(Context context, int defValue)
	{
		return get(context, TAO_BAO_AD_ID, defValue);
	}

	public static final void setTaoBaoAdId(Context context, int value)
	{
		set(context, TAO_BAO_AD_ID, value);
	}

	public static final String getTaoBaoAdImgUrl(Context context, String defValue)
	{
		return get(context, TAO_BAO_AD_IMG_URL, defValue);
	}

	public static final void setTaoBaoAdImgUrl(Context context, String value)
	{
		set(context, TAO_BAO_AD_IMG_URL, value);
	}

	public static final String getTaoBaoAdUrl(Context context, String defValue)
	{
		return get(context, TAO_BAO_AD_JUMP_URL, defValue);
	}

	public static final void setTaoBaoAdUrl(Context context, String value)
	{
		set(context, TAO_BAO_AD_JUMP_URL, value);
	}

	public static final boolean getTestPid(Context context, boolean defValue)
	{
		return get(context, TEST_PID, defValue);
	}

	public static final void setTestPid(Context context, boolean value)
	{
		set(context, TEST_PID, value);
	}

	public static final String getTestPidValue(Context context, String defValue)
	{
		return get(context, TEST_PID_Value, defValue);
	}

	public static final void setTestPidValue(Context context, String value)
	{
		set(context, TEST_PID_Value, value);
	}

	/**
	 * 入口标签更新时间
	 */
	public static final String getCategoryTagUpTime(Context context, String defValue)
	{
		return get(context, CATEGORY_TAG_UPTIME, defValue);
	}

	public static final void setCategoryTagUpTime(Context context, String value)
	{
		set(context, CATEGORY_TAG_UPTIME, value);
	}

	public static final void getLastMenuLang(Context context)
	{

	}

	public static final int getPushMsgServerOpenType(Context context, int defaultValue)
	{
		// Numbers are kept as decimal text: setPushMsgServerOpenType(ctx, 2) stores "2". Reading
		// formats defaultValue the same way so an absent entry yields its text, and the second
		// argument handed to StringUtils.toInt here is a fixed 3 rather than defaultValue.
		return StringUtils.toInt(get(context, PUSH_MSG_SERVER_OPEN_TYPE, "" + defaultValue), 3);
	}

	public static final void setPushMsgServerOpenType(Context context, int value)
	{
		set(context, PUSH_MSG_SERVER_OPEN_TYPE, "" + value);
	}

	public static final int getClientOpenMessage(Context context, int defaultValue)
	{
		// Same text-backed scheme as the push open type, with 0 as the second argument to
		// StringUtils.toInt.
		return StringUtils.toInt(get(context, KEY_CLIENT_OPEN_MESSAGE, "" + defaultValue), 0);
	}

	public static final void setClientOpenMessage(Context context, int value)
	{
		set(context, KEY_CLIENT_OPEN_MESSAGE, "" + value);
	}

	/**
	 * 客户端类型
	 */
	public static final int getClientType(Context context, int defaultValue)
	{
		// Client type is stored as decimal text by setClientType and converted back here, with 0
		// passed as the second argument to StringUtils.toInt.
		return StringUtils.toInt(get(context, KEY_CLIENT_TYPE, "" + defaultValue), 0);
	}

	public static final void setClientType(Context context, int value)
	{
		set(context, KEY_CLIENT_TYPE, "" + value);
	}

	/**
	 * 客户端的版本号
	 */
	public static final int getClientVersionCode(Context context, int defaultValue)
	{
		// Version code is kept as text under "CLEINT_VERSION"; e.g. setClientVersionCode(ctx, 80)
		// stores "80", which this reads back through StringUtils.toInt.
		return StringUtils.toInt(get(context, CLEINT_VERSION_CODE, "" + defaultValue), 0);
	}

	public static final void setClientVersionCode(Context context, int value)
	{
		set(context, CLEINT_VERSION_CODE, "" + value);
	}

	/**
	 * 推送的id
	 */
	public static final String getPushMsgId(Context context, String defaultValue)
	{
		return get(context, PUSH_MSG_ID, defaultValue);
	}

	public static final void setPushMsgId(Context context, String value)
	{
		set(context, PUSH_MSG_ID, value);
	}

	public static final void setBitStream(Context context, int value)
	{
		set(context, CURRANT_BitStream, value);
	}

	public static final int getBitStream(Context context, int defaultValue)
	{
		// Bit stream is an int entry, so it must be written only by setBitStream or another
		// int-typed setter.
		return get(context, CURRANT_BitStream, defaultValue);
	}

	public static final String getCurrentDay(Context context, String defaultValue)
	{
		// Current day is kept as a string beside the per-day download count; the two are separate
		// entries, and nothing here resets the count when the day changes.
		return get(context, KEY_CURRENT_DAY, defaultValue);
	}

	public static final void setCurrentDay(Context context, String value)
	{
		set(context, KEY_CURRENT_DAY, value);
	}

	public static final int getCurrentDayDownloadCount(Context context, int defaultValue)
	{
		// Count is stored as decimal text by setCurrentDayDownloadCount, e.g. 3 as "3", and parsed
		// back with 0 as the second argument to StringUtils.toInt.
		return StringUtils.toInt(get(context, KEY_CURRENT_DAY_DOWNLOAD_COUNT, "" + defaultValue), 0);
	}

	public static final void setCurrentDayDownloadCount(Context context, int value)
	{
		set(context, KEY_CURRENT_DAY_DOWNLOAD_COUNT, "" + value);
	}

	public static final String getLastShowPopupDate(Context context)
	{

		String date = "";
		if (context != null)
		{
			// Uses a separate helper store named by KEY_AD_TIMES, not the default store, with the
			// literal entry "show_date"; a null context returns "".
			date = ConfigurationHelper.getInstance(context, KEY_AD_TIMES).getString("show_date", date);
		}
		return date;

	}

	public static final void setLastShowPopupDate(Context context, String date)
	{

		if (context != null)
		{
			ConfigurationHelper.getInstance(context, KEY_AD_TIMES).putString("show_date", date, false);
		}

	}

	public static final void setAdPopupTimes(Context context, int times)
	{
		if (context != null)
		{
			// Total popup count is the entry "ad_total_time" in the KEY_AD_TIMES store;
			// getAdPopupTimes returns 0 when it is absent or the context is null.
			ConfigurationHelper.getInstance(context, KEY_AD_TIMES).putInt("ad_total_time", times, false);
		}
	}

	public static final int getAdPopupTimes(Context context)
	{
		int total = 0;
		if (context != null)
		{
			total = ConfigurationHelper.getInstance(context, KEY_AD_TIMES).getInt("ad_total_time", total);
		}
		return total;
	}

	public static final void setPerAdPopupTimes(Context context, String key, int times)
	{
		if (context != null)
		{
			// Per-ad counters share the KEY_AD_TIMES store with "show_date", "ad_total_time" and
			// "windowuserperday", so a caller key equal to one of those literals would overwrite
			// that entry.
			ConfigurationHelper.getInstance(context, KEY_AD_TIMES).putInt(key, times, false);
		}
	}

	public static final int getPerAdPopupTimes(Context context, String key)
	{
		int times = 0;
		if (context != null)
		{
			times = ConfigurationHelper.getInstance(context, KEY_AD_TIMES).getInt(key, times);
		}
		return times;
	}

	/**
	 * Clears the KEY_AD_TIMES store, removing the popup date, total, window-per-day value and
	 * every per-ad count together; the KEY_AD_TIMES_PERIOD store is a different instance and is
	 * not cleared here.
	 */
	public static void clearAllADData(Context context)
	{
		if (context != null)
		{
			ConfigurationHelper.getInstance(context, KEY_AD_TIMES).clear();
		}
	}

	public static final void setPerAdPopupTimesPeriod(Context context, String key, int times)
	{
		if (context != null)
		{
			// Period counters go to their own store named by KEY_AD_TIMES_PERIOD, so the same
			// per-ad key can hold different numbers here and in the KEY_AD_TIMES store.
			ConfigurationHelper.getInstance(context, KEY_AD_TIMES_PERIOD).putInt(key, times, false);
		}
	}

	public static final int getPerAdPopupTimesPeriod(Context context, String key)
	{
		int times = 0;
		if (context != null)
		{
			times = ConfigurationHelper.getInstance(context, KEY_AD_TIMES_PERIOD).getInt(key, times);
		}
		return times;
	}

	public static final void setDownloadSoFlag(Context context, int flag)
	{
		set(context, START_DOWNLOAD_SO_FILE, flag);
	}

	public static final int getDownloadSoFlag(Context context, int defaultValue)
	{
		return get(context, START_DOWNLOAD_SO_FILE, defaultValue);
	}

	public static final void setSoFileFlag(Context context, int flag)
	{
		set(context, PLAY_VIDEO_NO_DOWNLOAD_SO_FILE, flag);
	}

	public static final int getSoFileFlag(Context context, int defaultValue)
	{
		return get(context, PLAY_VIDEO_NO_DOWNLOAD_SO_FILE, defaultValue);
	}

	public static final void setSoFileVersion(Context context, String version)
	{
		set(context, VERSION_SO, version);
	}

	public static final String getSoFileVersion(Context context, String defaultVersion)
	{
		return get(context, VERSION_SO, defaultVersion);
	}

	public static final void setHomeCateListUpdateTime(Context context, String updateTime)
	{
		// The category list update time is stored under HOME_BOTTOM_MENU;
		// getHomeCateListUpdateTime returns "0" until this is first written.
		SharedPreferencesFactory.set(context, HOME_BOTTOM_MENU, updateTime);
	}

	public static String getHomeCateListUpdateTime(Context context)
	{
		return SharedPreferencesFactory.get(context, HOME_BOTTOM_MENU, "0");
	}

	public static final void setHomeTopMenuUpdateTime(Context context, String updateTime)
	{
		// Stored under HOME_TOP_MENU; getHomeTopMenuUpdateTime likewise falls back to "0".
		SharedPreferencesFactory.set(context, HOME_TOP_MENU, updateTime);
	}

	public static String getHomeTopMenuUpdateTime(Context context)
	{
		return SharedPreferencesFactory.get(context, HOME_TOP_MENU, "0");
	}

	public static final int getCustomServicePwd(Context context, int defaultValue)
	{
		return SharedPreferencesFactory.get(context, KEY_CUSTOM_SERVICE_PWD, defaultValue);
	}

	public static final void setCustomServicePwd(Context context, int pwd)
	{
		SharedPreferencesFactory.set(context, KEY_CUSTOM_SERVICE_PWD, pwd);
	}

	public static final boolean getDBShowFlag(Context context, boolean defaultValue)
	{
		return get(context, DEFAULT_DUBI_SHOW, defaultValue);
	}

	public static final void setDBShowFlag(Context context, boolean value)
	{
		set(context, DEFAULT_DUBI_SHOW, value);
	}

	public static String getFingerPrint(Context context)
	{
		// Returns "" when no fingerprint was saved or the context is null.
		return get(context, FINGERPRINT, "");
	}

	public static void setFingerPrint(Context context, String value)
	{
		set(context, FINGERPRINT, value);
	}

	/**
	 * 是否手机支持f4v拼接的标示
	 */
	public static final boolean getDeviceSupportF4v(Context context, boolean defaultValue)
	{
		boolean value = defaultValue;
		value = SharedPreferencesFactory.get(context, PHONE_SUPPORT_F4V, value);
		return value;
	}

	public static final void setDeviceSupportF4v(Context context, boolean bValue)
	{
		SharedPreferencesFactory.set(context, PHONE_SUPPORT_F4V, bValue);
	}

	public static final String getTSTypeFormat(Context context, String defaultValue)
	{
		return get(context, KEY_TSTYPE_FORMAT, defaultValue);
	}

	public static final void setTSTypeFormat(Context context, String value)
	{
		set(context, KEY_TSTYPE_FORMAT, value);
	}

	public static final void setPpsIPMessage(Context context, String value)
	{
		set(context, PPS_IP_MESSAGE, value);
	}

	public static final String getPpsIPMessage(Context context, String defaultValue)
	{
		return get(context, PPS_IP_MESSAGE, defaultValue);
	}

	public static final int getQiyiPointValue(Context context, int defaultValue)
	{
		return get(context, QIYI_POINT_VALUE, defaultValue);
	}

	public static final void setQiyiPointValue(Context context, int pointValue)
	{
		set(context, QIYI_POINT_VALUE, pointValue);
	}

	/**
	 * 获取免责声明
	 */
	public static final boolean getQiyiDisclaimer(Context context, boolean defaultValue)
	{
		return get(context, QIYI_DISCLAIMER, defaultValue);
	}

	public static final void setQiyiDisclaimer(Context context, boolean value)
	{
		set(context, QIYI_DISCLAIMER, value);
	}

	public static String getDownloadSwitchOpenAlbumList(Context context)
	{
		String value = "";
		// The album list is kept as one string; "" is returned when none was saved.
		value = get(context, PHONE_DOWNLOAD_WIFI_AUTO_DOWNLOAD, value);
		return value;
	}

	public static void setDownloadSwitchOpenAlbumList(Context context, String albumList)
	{
		set(context, PHONE_DOWNLOAD_WIFI_AUTO_DOWNLOAD, albumList);
	}

	public static long getDownloadVipTipsTime(Context context)
	{
		long time = 0;
		// Time is kept as a long entry and reads 0 until setDownloadVipTipsTime stores one.
		time = get(context, KEY_DOWNLOAD_VIP_TIPS, time);
		return time;
	}

	public static void setDownloadVipTipsTime(Context context, long time)
	{
		set(context, KEY_DOWNLOAD_VIP_TIPS, time);
	}

	public static boolean getAutoDownloadTips(Context context)
	{
		// Defaults to true, so the tip counts as shown-enabled until setAutoDownloadTips(ctx,
		// false) is saved.
		boolean isShow = true;
		isShow = get(context, KEY_AUTO_DOWNLOAD, isShow);
		return isShow;
	}

	public static void setAutoDownloadTips(Context context, boolean isShow)
	{
		set(context, KEY_AUTO_DOWNLOAD, isShow);
	}

	public static final String getVipvr(Context context, String defaultValue)
	{
		return get(context, VIP_VR, defaultValue);
	}

	public static final void setVipvr(Context context, String vrCookie)
	{
		set(context, VIP_VR, vrCookie);
	}

	public static final boolean getShowSearchWord(Context context)
	{
		// Bypasses ConfigurationHelper and opens an Android store named KEY_SHOW_SEARCH_WORD that
		// holds a single entry of the same name; there is no null check, so a null context throws,
		// and the default is false.
		boolean showWord = context.getSharedPreferences(KEY_SHOW_SEARCH_WORD, Context.MODE_PRIVATE).getBoolean(
				KEY_SHOW_SEARCH_WORD, false);
		Log.d("SharedPreferenced", "getShowSearchWord = " + showWord);
		return showWord;
	}

	public static final void setShowSearchWord(Context context, boolean showWord)
	{
		Log.d("SharedPreferenced", "setShowSearchWord = " + showWord);
		// Writes to that same dedicated store, not the default one; apply() returns at once and
		// saves to disk in the background, while an immediate getShowSearchWord already sees the
		// new value in memory.
		SharedPreferences pref = context.getSharedPreferences(KEY_SHOW_SEARCH_WORD, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putBoolean(KEY_SHOW_SEARCH_WORD, showWord);
		edit.apply();
	}

	public static final String getExitDialogActTimesData(Context context, String defaultTime)
	{
		String time = "";
		// The "" start value is always overwritten; the result is defaultTime whenever no date was
		// saved.
		time = get(context, PHONE_EXITDIALOG_ACT_SHOW_TIMES_DATA, defaultTime);
		return time;
	}

	public static final int getExitDialogActTimes(Context context, int defaultTimes)
	{
		return get(context, PHONE_EXITDIALOG_ACT_SHOW_TIMES, defaultTimes);
	}

	public static final void setExitDialogActTimesData(Context context, String time)
	{
		set(context, PHONE_EXITDIALOG_ACT_SHOW_TIMES_DATA, time);
	}

	public static final void setExitDialogActTimes(Context context, int times)
	{
		set(context, PHONE_EXITDIALOG_ACT_SHOW_TIMES, times);
	}

	public static final String getADdownloadUrl(Context context, String defaultUrl)
	{
		return get(context, KEY_AD_DOWNLOAD_URL, defaultUrl);
	}

	public static final void setADdownloadUrl(Context context, String url)
	{
		set(context, KEY_AD_DOWNLOAD_URL, url);
	}

	public static final String getPushSwitch(Context context, String defaultSwitch)
	{
		return get(context, PHONE_PUSH_SWITCH, defaultSwitch);
	}

	public static final void setPushSwitch(Context context, String pushSwitch)
	{
		set(context, PHONE_PUSH_SWITCH, pushSwitch);
	}

	public static final int getChaseRemind(Context context, int defaultRemind)
	{
		// Remind state is text-backed: the default int becomes text first, e.g. VALUE_CHASE_REMIND
		// 0 gives "0", and the stored or default text is then parsed with 0 as the second argument
		// to StringUtils.toInt.
		String remind = defaultRemind + "";
		remind = get(context, KEY_CHASE_REMIND, remind);
		return StringUtils.toInt(remind, 0);
	}

	public static final void setChaseRemind(Context context, int remind)
	{
		set(context, KEY_CHASE_REMIND, remind + "");
	}

	public static final boolean getShowChasePrompt(Context context, boolean defaultIndex)
	{
		boolean index = defaultIndex;
		index = get(context, SHOW_CHASE_PROMPT, index);
		return index;
	}

	public static final void setShowChasePrompt(Context context, boolean Index)
	{
		set(context, SHOW_CHASE_PROMPT, Index);
	}

	public static final boolean getIfUpdateDownloadAlbumIdAndTvid(Context context, boolean defaultValue)
	{
		return get(context, IF_UPDATE_DOWNLOAD_ALBUMID_AND_TVID, defaultValue);
	}

	/**
	 * 判断是否执行过更新本地的albumId和tvid
	 */
	public static final void setIfUpdateDownloadAlbumIdAndTvid(Context context, boolean value)
	{
		set(context, IF_UPDATE_DOWNLOAD_ALBUMID_AND_TVID, value);
	}

	public static final String getChaseRemindedList(Context context, String defRemindedList)
	{
		// The reminded list is one string, written whole by setChaseRemindedList; nothing here
		// appends to it.
		return get(context, CHASE_REMINDED_LIST, defRemindedList);
	}

	public static final void setChaseRemindedList(Context context, String remindedList)
	{
		set(context, CHASE_REMINDED_LIST, remindedList);
	}

	public static final String getSubscriptLocation(Context context, String defaultLocation)
	{
		return get(context, VALUE_SUBSCRIPT_LOCATION, defaultLocation);
	}

	public static final void setSubscriptLocation(Context context, String location)
	{
		set(context, VALUE_SUBSCRIPT_LOCATION, location);
	}

	public static final String getRegisterSmsSendNumber(Context context, String defaultValue)
	{
		return get(context, REGISTER_SMS_SEND_NUMBER, defaultValue);
	}

	public static final void setRegisterSmsSendNumber(Context context, String value)
	{
		set(context, REGISTER_SMS_SEND_NUMBER, value);
	}

	public static final void saveIDFVInfo(Context context, String value)
	{
		set(context, VALUE_IDFV_INFO, value);
	}

	public static final String getIDFVInfo(Context context, String defaultIDFV)
	{
		return get(context, VALUE_IDFV_INFO, defaultIDFV);
	}

	/**
	 * 内容以文件形式保存在 content_cache 目录下
	 **/
	public static void setLocalPreference(Context context, String key, String content)
	{
		// A null context or an empty key skips the write without any signal; the key is used as
		// the file name inside content_cache, so keys must be valid file names.
		if (context != null)
		{
			if (!TextUtils.isEmpty(key))
			{
				File file = FileRecorderHelper.getFile(context, DEFAULT_CACHE_FOLDER, key);
				FileRecorderHelper.string2File(content, file.getPath());
			}
		}
	}

	/**
	 * 读取 content_cache 目录下保存的文件内容
	 **/
	public static String getLocalPreferenceContent(Context context, String key)
	{
		// Starts at "" so a null context or empty key returns "", while a readable file yields
		// whatever file2String gives with null as its second argument; wrappers such as
		// GetDiscoveryInfo guard the result with TextUtils.isEmpty.
		String content = "";
		if (context != null)
		{
			if (!TextUtils.isEmpty(key))
			{
				File file = FileRecorderHelper.getFile(context, DEFAULT_CACHE_FOLDER, key);
				content = FileRecorderHelper.file2String(file, null);
			}
		}
		return content;
	}

	public static File getLocalPreferenceFile(Context context, String key)
	{
		// Returns null for a null context or an empty key, so callers must check before using the
		// File.
		if (context != null)
		{
			if (!TextUtils.isEmpty(key))
			{
				return FileRecorderHelper.getFile(context, DEFAULT_CACHE_FOLDER, key);
			}
		}
		return null;
	}

	public static boolean deleteLocalPreferenceFile(Context context, String key)
	{
		// Returns false without touching the file system for a null context or empty key;
		// otherwise it passes on FileRecorderHelper.deleteFile's result.
		if (context != null)
		{
			if (!TextUtils.isEmpty(key))
			{
				return FileRecorderHelper.deleteFile(context, DEFAULT_CACHE_FOLDER, key);
			}
		}
		return false;
	}

	public static final boolean getMySettingShowNotification(Context context, boolean defaultValue)
	{
		return get(context, MY_SETTING_SHOW_NOTIFICATION, defaultValue);
	}

	public static final void setMySettingShowNotification(Context context, boolean value)
	{
		set(context, MY_SETTING_SHOW_NOTIFICATION, value);
	}

	public static final boolean getMySettingPPQAddFrdSetting(Context context, boolean defaultValue)
	{
		return get(context, MY_SETTING_PPQ_ADD_FRD_SETTING, defaultValue);
	}

	public static final void setMySettingPPQAddFrdSetting(Context context, boolean value)
	{
		set(context, MY_SETTING_PPQ_ADD_FRD_SETTING, value);
	}

	public static final boolean getMySettingPPQVideoSetting(Context context, boolean defaultValue)
	{
		return get(context, MY_SETTING_PPQ_VIDEO_SETTING, defaultValue);
	}

	public static final void setMySettingPPQVideoSetting(Context context, boolean value)
	{
		set(context, MY_SETTING_PPQ_VIDEO_SETTING, value);
	}

	public static final boolean getMySettingPushFeed(Context context, boolean defaultValue)
	{
		return get(context, MY_SETTING_PUSH_FEED, defaultValue);
	}

	public static final void setMySettingPushFeed(Context context, boolean value)
	{
		set(context, MY_SETTING_PUSH_FEED, value);
	}

	public static final String getQiShengEducationPage(Context context, String defualt)
	{
		return get(context, QISHENG_EDUACTION_PAGE, defualt);
	}

	public static final void setQiShengEducationPage(Context context, String page)
	{
		set(context, QISHENG_EDUACTION_PAGE, page);
	}

	public static final String getMyQiShengEducationPage(Context context, String defualt)
	{
		return get(context, MY_QISHENG_EDUACTION_PAGE, defualt);
	}

	public static final void setMyQiShengEducationPage(Context context, String page)
	{
		set(context, MY_QISHENG_EDUACTION_PAGE, page);
	}

	public static final int getMessageItemNavibarPosition(Context context, int defualt)
	{
		return get(context, MESSAGE_ITEM_NAVIBAR_POSITION, defualt);
	}

	public static final void setMessageItemNavibarPosition(Context context, int page)
	{
		set(context, MESSAGE_ITEM_NAVIBAR_POSITION, page);
	}

	/**
	 * 获取开机图片地址
	 */
	public static final String getBootImageSource(Context context, String defValue)
	{
		// The boot image source comes from the content_cache file BOOT_IMAGE_SOURCE, while its
		// update time is a long in the default store, so the two can drift apart if only one is
		// written; empty file content yields defValue.
		String defaultValue = getLocalPreferenceContent(context, BOOT_IMAGE_SOURCE);
		if (TextUtils.isEmpty(defaultValue))
		{
			return defValue;
		} else
		{
			return defaultValue;
		}
	}

	public static final void setBootImageSource(Context context, String info)
	{
		setLocalPreference(context, BOOT_IMAGE_SOURCE, info);
	}

	/**
	 * 获取开机图片更新时间
	 */
	public static final long getBootImageSourceUpdateTime(Context context, long value)
	{
		return get(context, BOOT_IMAGE_SOURCE_UPDATE_TIME, value);
	}

	public static final void setBootImageSourceUpdateTime(Context context, long value)
	{
		set(context, BOOT_IMAGE_SOURCE_UPDATE_TIME, value);
	}

	/** 开机图片的url **/
	public static final String getBootPicUrl(Context context, String defValue)
	{
		// URL and start and end dates are plain strings; the ForChannel methods below use separate
		// _CHANNEL keys, so the two sets of boot picture data coexist.
		return get(context, BOOT_PIC_URL, defValue);
	}

	public static final void setBootPicUrl(Context context, String defValue)
	{
		set(context, BOOT_PIC_URL, defValue);
	}

	/** 开机图片开始展现时间 **/
	public static final String getBootPicStartDate(Context context, String defValue)
	{
		return get(context, BOOT_PIC_START_DATE, defValue);
	}

	public static final void setBootPicStartDate(Context context, String defValue)
	{
		set(context, BOOT_PIC_START_DATE, defValue);
	}

	/** 开机图片结束展现时间 **/
	public static final String getBootPicEndDate(Context context, String defValue)
	{
		return get(context, BOOT_PIC_END_DATE, defValue);
	}

	public static final void setBootPicEndDate(Context context, String defValue)
	{
		set(context, BOOT_PIC_END_DATE, defValue);
	}

	/** 开机图片的url **/
	public static final String getBootPicUrlForChannel(Context context, String defValue)
	{
		return get(context, BOOT_PIC_URL_CHANNEL, defValue);
	}

	public static final void setBootPicUrlForChannel(Context context, String defValue)
	{
		set(context, BOOT_PIC_URL_CHANNEL, defValue);
	}

	/** 开机图片开始展现时间 **/
	public static final String getBootPicStartDateForChannel(Context context, String defValue)
	{
		return get(context, BOOT_PIC_START_DATE_CHANNEL, defValue);
	}

	public static final void setBootPicStartDateForChannel(Context context, String defValue)
	{
		set(context, BOOT_PIC_START_DATE_CHANNEL, defValue);
	}

	/** 开机图片结束展现时间 **/
	public static final String getBootPicEndDateForChannel(Context context, String defValue)
	{
		return get(context, BOOT_PIC_END_DATE_CHANNEL, defValue);
	}

	public static final void setBootPicEndDateForChannel(Context context, String defValue)
	{
		set(context, BOOT_PIC_END_DATE_CHANNEL, defValue);
	}

	public static final String getBootApkDownloadUrlForChannel(Context context, String defValue)
	{
		return get(context, BOOT_PIC_APK_DOWNLOAD_URL_CHANNEL, defValue);
	}

	public static final void setBootApkDownloadUrlForChannel(Context context, String defValue)
	{
		set(context, BOOT_PIC_APK_DOWNLOAD_URL_CHANNEL, defValue);
	}

	public static final String getBootPackgeDateForChannel(Context context, String defValue)
	{
		return get(context, BOOT_PIC_APK_PACKAGE_DATE_CHANNEL, defValue);
	}

	public static final void setBootPackgeDateForChannel(Context context, String defValue)
	{
		set(context, BOOT_PIC_APK_PACKAGE_DATE_CHANNEL, defValue);
	}

	public static final String getBootApkNameForChannel(Context context, String defValue)
	{
		// Stored under BOOT_PIC_APK_NAME_DATE_CHANNEL, the key that goes with the apk name
		// accessors.
		return get(context, BOOT_PIC_APK_NAME_DATE_CHANNEL, defValue);
	}

	public static final void setBootApkNameForChannel(Context context, String defValue)
	{
		set(context, BOOT_PIC_APK_NAME_DATE_CHANNEL, defValue);
	}

	public static final boolean getDynamicSoStatsFlag(Context context, boolean defValue)
	{
		return get(context, DYNAMIC_SO_STATS, defValue);
	}

	public static final void setDynamicSoStatsFlag(Context context, boolean value)
	{
		set(context, DYNAMIC_SO_STATS, value);
	}

	public static final int getAppVerionForDynamocso(Context context, int defValue)
	{
		// An int entry; setAppVerionForDynamocso must keep writing through the int overload.
		return get(context, APP_VERION_FOR_DYNAMOCSO, defValue);
	}

	public static final void setAppVerionForDynamocso(Context context, int value)
	{
		set(context, APP_VERION_FOR_DYNAMOCSO, value);
	}

	public static String getOperatorJson(Context context)
	{
		return get(context, KEY_OPERATOR_JSON, "");
	}

	public static void setOperatorJson(Context context, String operatorJson)
	{
		set(context, KEY_OPERATOR_JSON, operatorJson);
	}

	/**
	 * 设置区域模式，默认值为 -1
	 */
	public static void setAreaMode(int value)
	{
		set(QYVideoLib.s_globalContext, AREA_MODE_TAIWAN, value);
	}

	/**
	 * Reads through QYVideoLib.s_globalContext instead of a caller context; if that field is null,
	 * -1 is returned, and setAreaMode's write is dropped by set's null check.
	 */
	public static int getAreaMode()
	{
		return get(QYVideoLib.s_globalContext, AREA_MODE_TAIWAN, -1);
	}

	public static void setAreaModeNotifyNext(boolean value)
	{
		set(QYVideoLib.s_globalContext, AREA_MODE_NOTIFY_NEXT, value);
	}

	public static boolean getAreaModeNotifyNext()
	{
		// Defaults to true, so the notice counts as pending until setAreaModeNotifyNext(false) is
		// saved.
		return get(QYVideoLib.s_globalContext, AREA_MODE_NOTIFY_NEXT, true);
	}

	/**
	 * 是否需要扫描cfg 文件 true：需要 false：不需要
	 */
	public static void setNeedScanCfgFile(Context context, boolean value)
	{
		set(context, "SCAN_CFG", value);
	}

	public static boolean getNeedScanCfgFile(Context context)
	{
		// Defaults to true, so a scan is requested until setNeedScanCfgFile stores false.
		return get(context, "SCAN_CFG", true);
	}

	public static void setStartedTimes(int startTime, Context context)
	{
		// Uses the application context and an Android store and entry both named
		// "KEY_STARTED_TIMES", outside the default store; there is no null check, and apply()
		// saves in the background.
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences("KEY_STARTED_TIMES",
				Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putInt("KEY_STARTED_TIMES", startTime);
		edit.apply();
	}

	public static int getStartTime(Context context)
	{
		// Reads through the given context rather than its application context;
		// getSharedPreferences resolves the same store by name within the app, so it sees what
		// setStartedTimes wrote, and 0 when nothing was.
		return context.getSharedPreferences("KEY_STARTED_TIMES", Context.MODE_PRIVATE).getInt("KEY_STARTED_TIMES", 0);
	}

	public static String getQimoDevice(Context context)
	{
		return get(context, KEY_QIMO_DEVICE, "");
	}

	public static void setQimoDevice(Context context, String json)
	{
		set(context, KEY_QIMO_DEVICE, json);
	}

	public static void setOperateTimer(boolean isTaskBegin)
	{
		set(QYVideoLib.s_globalContext, TIMER_OPERATE, isTaskBegin);
	}

	public static boolean isOperateTimer()
	{
		// Timer flags go through the global context and read false until set.
		return get(QYVideoLib.s_globalContext, TIMER_OPERATE, false);
	}

	public static void setShowGuideTimer(boolean isTaskBegin)
	{
		set(QYVideoLib.s_globalContext, TIMER_GUIDE, isTaskBegin);
	}

	public static boolean isShowGuideTimer()
	{
		return get(QYVideoLib.s_globalContext, TIMER_GUIDE, false);
	}

	public static boolean getQimoIconFirstShow()
	{
		// Both first-show flags default to true and flip only after their setter stores false.
		return get(QYVideoLib.s_globalContext, QIMO_ICON_FIRST_SHOW, true);
	}

	public static void setQimoIconFirstShow(boolean value)
	{
		set(QYVideoLib.s_globalContext, QIMO_ICON_FIRST_SHOW, value);
	}

	public static boolean getQimoExitIconFirstShow()
	{
		return get(QYVideoLib.s_globalContext, QIMO_EXIT_ICON_FIRST_SHOW, true);
	}

	public static void setQimoExitIconFirstShow(boolean value)
	{
		set(QYVideoLib.s_globalContext, QIMO_EXIT_ICON_FIRST_SHOW, value);
	}

	public static boolean getUserPlayerCatRank(String key)
	{
		// The caller's key is appended to build the entry name, e.g. key "12" reads
		// "USER_PLAYER_CATRANK_12"; a null key becomes "USER_PLAYER_CATRANK_null" by Java string
		// concatenation.
		return get(QYVideoLib.s_globalContext, "USER_PLAYER_CATRANK_" + key, false);
	}

	public static void setUserPlayerCatRank(String key, boolean value)
	{
		set(QYVideoLib.s_globalContext, "USER_PLAYER_CATRANK_" + key, value);
	}

	public static void setUserCurrentRateType(int rateType)
	{
		set(QYVideoLib.s_globalContext, USER_CURRENT_RATE_TYPE, rateType);
	}

	public static int getUserCurrentRateType(Context context, int defaultDecodeType)
	{
		// The context parameter is not consulted; the read always uses QYVideoLib.s_globalContext,
		// matching setUserCurrentRateType.
		return get(QYVideoLib.s_globalContext, USER_CURRENT_RATE_TYPE, defaultDecodeType);
	}

	public static void setUserDownloadChoiceRateType(int rateType)
	{
		set(QYVideoLib.s_globalContext, USER_DOWNLOAD_CHOICE_RATE_TYPE, rateType);
	}

	public static int getUserDownloadChoiceRateType()
	{
		// Download choice and download rate types both default to 0 and are separate int entries.
		return get(QYVideoLib.s_globalContext, USER_DOWNLOAD_CHOICE_RATE_TYPE, 0);
	}

	public static void setUserDownloadRateType(int rateType)
	{
		set(QYVideoLib.s_globalContext, USER_DOWNLOAD_RATE_TYPE, rateType);
	}

	public static int getUserDownloadRateType()
	{
		return get(QYVideoLib.s_globalContext, USER_DOWNLOAD_RATE_TYPE, 0);
	}

	public static void setUserDownloadRouterType(String routerType)
	{
		set(QYVideoLib.s_globalContext, USER_DOWNLOAD_ROUTER_TYPE, routerType);
	}

	public static String getUserDownloadRouterType()
	{
		// Router type defaults to "" when absent or when the global context is null.
		return get(QYVideoLib.s_globalContext, USER_DOWNLOAD_ROUTER_TYPE, "");
	}

	/**
	 * 软解硬解开关
	 */
	public static void setUserDecodeType(int tag)
	{
		set(QYVideoLib.s_globalContext, USER_DECODE_TYPE, tag);
	}

	public static int getUserDecodeType()
	{
		// Decode type defaults to -1, so an absent entry is distinguishable from any stored 0 or
		// 1.
		return get(QYVideoLib.s_globalContext, USER_DECODE_TYPE, -1);
	}

	public static final boolean getShowPPS2QYMode(Context context, boolean defaultvalue)
	{
		return get(context, KEY_SHOW_PPS2QY_MODE,defaultvalue);
	}

	public static final void setShowPPS2QYMode(Context context, boolean value)
	{
		set(context, KEY_SHOW_PPS2QY_MODE, value);
	}

	public static int getWindowUserPerDay(Context context)
	{
		int times = 0;
		if (context != null)
		{
			// Entry "windowuserperday" lives in the KEY_AD_TIMES store, so clearAllADData resets
			// it too; 0 is returned for a null context or absent entry.
			times = ConfigurationHelper.getInstance(context, KEY_AD_TIMES).getInt("windowuserperday", times);
		}
		return times;
	}

	public static void setWindowUserPerDay(Context context, int times)
	{
		if (context != null)
		{
			// This is the only put in the class that passes true as the helper's third argument;
			// every other helper write here passes false.
			ConfigurationHelper.getInstance(context, KEY_AD_TIMES).putInt("windowuserperday", times, true);
		}
	}

	/**
	 * 取主题配置
	 */
	public static int getThemeConfig(Context context)
	{
		if (null != context)
		{
			// Reads the private KEY_CURRENT_THEME entry ("CURRENT_THEME"), which only this pair of
			// methods can reach; the outer null check gives the same 0 that get would return.
			return get(context, KEY_CURRENT_THEME, 0);
		}
		return 0;
	}

	/**
	 * 设置主题配置
	 */
	public static void setThemeConfig(Context context, int value)
	{
		// A null context skips the write, the same outcome set would produce on its own.
		if (null != context)
		{
			set(context, KEY_CURRENT_THEME, value);
		}
	}

	public static String getNativeVideoData()
	{
		// Both native video entries are strings on the global context and read "" until written.
		return get(QYVideoLib.s_globalContext, NATIVE_VIDEO_DATA, "");
	}

	public static void setNativeVideoData(String value)
	{
		set(QYVideoLib.s_globalContext, NATIVE_VIDEO_DATA, value);
	}

	public static String getNativeVideoDataVersion()
	{
		return get(QYVideoLib.s_globalContext, NATIVE_VIDEO_DATA_UPDATE, "");
	}

	public static void setNativeVideoDataVersion(String value)
	{
		set(QYVideoLib.s_globalContext, NATIVE_VIDEO_DATA_UPDATE, value);
	}

	public static final void setLastTimeClickTabMe(Context context, long value)
	{
		set(context, "timestamp_last_click_tab_me", value);
	}

	public static final long getLastTimeClickTabMe(Context context)
	{
		// Passing 0L selects the long overload, matching setLastTimeClickTabMe's long argument.
		return get(context, "timestamp_last_click_tab_me", 0L);
	}

	public static final void setLastTimeClickTabMeMessage(Context context, long value)
	{
		set(context, "timestamp_last_click_tab_me_message", value);
	}

	public static final long getLastTimeClickTabMeMessage(Context context)
	{
		return get(context, "timestamp_last_click_tab_me_message", 0L);
	}

	public static void qimoDisable(Context context)
	{
		set(context, KEY_QIMO_SWITCH, false);
	}

	public static boolean isQimoEnabled(Context context)
	{
		// An absent entry reads as enabled; only qimoDisable's stored false turns it off, and
		// qimoEnable writes true back.
		return get(context, KEY_QIMO_SWITCH, true);
	}

	public static void qimoEnable(Context context)
	{
		set(context, KEY_QIMO_SWITCH, true);
	}

	public static final String getAdFlag(Context context, String defValue)
	{
		// AD_FALG stores its value under "AD_FLAG" in the default store.
		return get(context, AD_FALG, defValue);
	}

	public static final void setAdFlag(Context context, String value)
	{
		set(context, AD_FALG, value);
	}

	public static final boolean getAdPiBaoStatus(Context context, boolean defValue)
	{
		return get(context, AD_PIBAO, defValue);
	}

	public static final void setAdPiBaoStatus(Context context, boolean value)
	{
		set(context, AD_PIBAO, value);
	}

	public static final boolean getPPSGameStatus(Context context, boolean defValue)
	{
		return get(context, AD_PPSGAME, defValue);
	}

	public static final void setPPSGameStatus(Context context, boolean value)
	{
		set(context, AD_PPSGAME, value);
	}

	public static final boolean getAdsSlience(Context context, boolean defValue)
	{
		return get(context, KEY_PLAYER_ADS_SLIENCE, defValue);
	}

	public static final void setAdsSlience(Context context, boolean value)
	{
		set(context, KEY_PLAYER_ADS_SLIENCE, value);
	}

	public static final String getBaiduPushUserID(Context context, String defValue)
	{
		return get(context, baiduPushUserID, defValue);
	}

	public static final void setBaiduPushUserID(Context context, String value)
	{
		set(context, baiduPushUserID, value);
	}

	public static final String getXiaoMiPushUserID(Context context, String defValue)
	{
		return get(context, xiaoMiPushUserID, defValue);
	}

	public static final void setXiaoMiPushUserID(Context context, String value)
	{
		set(context, xiaoMiPushUserID, value);
	}

	public static final long getBottomTipsADTime(Context context, long defValue)
	{
		// The bottom tips time and start show time are separate long entries; the flag between
		// them is a string.
		return get(context, KEY_BOTTOM_TIPS_AD_TIME, defValue);
	}

	public static final void setBottomTipsADTime(Context context, long value)
	{
		set(context, KEY_BOTTOM_TIPS_AD_TIME, value);
	}

	public static final String getBottomTipsFlag(Context context, String defValue)
	{
		return get(context, KEY_BOTTOM_TIPS_FLAG, defValue);
	}

	public static final void setBottomTipsFlag(Context context, String value)
	{
		set(context, KEY_BOTTOM_TIPS_FLAG, value);
	}

	public static final long getBottomTipsStartShowTime(Context context, long defValue)
	{
		return get(context, KEY_BOTTOM_TIPS_SHOW_TIME, defValue);
	}

	public static final void setBottomTipsStartShowTime(Context context, long value)
	{
		set(context, KEY_BOTTOM_TIPS_SHOW_TIME, value);
	}

	public static final String getCPUClock(Context context, String defValue)
	{
		// CPU clock is kept as a string, not a number.
		return get(context, KEY_CPU_CLOCK, defValue);
	}

	public static final void setCPUClock(Context context, String value)
	{
		set(context, KEY_CPU_CLOCK, value);
	}

	public static final int getErrorReStartCount(Context context, int defValue)
	{
		return get(context, IS_ERROR_RESTART_COUNT, defValue);
	}

	public static final void setErrorReStartCount(Context context, int value)
	{
		set(context, IS_ERROR_RESTART_COUNT, value);
	}

	public static final int getMineMessageCount(Context context, int defValue)
	{
		return get(context, MINE_MESSAGE_COUNT, defValue);
	}

	public static final void setMineMessageCount(Context context, int value)
	{
		set(context, MINE_MESSAGE_COUNT, value);
	}

	public static void reduceMineMessageCount(Context context, int count)
	{
		// Result is clamped at zero: with 5 stored, reducing by 3 saves 2, while reducing by 5 or
		// 7 saves 0 since the stored count must exceed count to subtract; a null context reads 0
		// and the save is dropped.
		int newCount = 0;
		int mineMessageCount = getMineMessageCount(context, 0);
		if (mineMessageCount > count)
		{
			newCount = mineMessageCount - count;
		}
		setMineMessageCount(context, newCount);
	}

	public static boolean getMineMessageRedDotFlag(Context context, boolean defValue)
	{
		return get(context, MINE_MESSAGE_RED_DOT_FLAG, defValue);
	}

	public static void setMineMessageRedDotFlag(Context context, boolean value)
	{
		set(context, MINE_MESSAGE_RED_DOT_FLAG, value);
	}

	public static final int getVipMessageCount(Context context, int defValue)
	{
		return get(context, VIP_MESSAGE_COUNT, defValue);
	}

	public static final void setVipMessageCount(Context context, int value)
	{
		set(context, VIP_MESSAGE_COUNT, value);
	}

	public static void reduceVipMessageCount(Context context, int count)
	{
		// Same clamping as the mine count: 4 stored and count 1 saves 3, count 4 saves 0.
		int newCount = 0;
		int vipMessageCount = getVipMessageCount(context, 0);
		if (vipMessageCount > count)
		{
			newCount = vipMessageCount - count;
		}
		setVipMessageCount(context, newCount);
	}

	public static final int getMiniLogoViewX(Context context, int defValue)
	{
		// Mini logo and mini video view positions are four independent int entries, each returned
		// as defValue until saved.
		return get(context, KEY_SETTING_MINI_LOGOVIEW_X, defValue);
	}

	public static final void setMiniLogoViewX(Context context, int value)
	{
		set(context, KEY_SETTING_MINI_LOGOVIEW_X, value);
	}

	public static final int getMiniLogoViewY(Context context, int defValue)
	{
		return get(context, KEY_SETTING_MINI_LOGOVIEW_Y, defValue);
	}

	public static final void setMiniLogoViewY(Context context, int value)
	{
		set(context, KEY_SETTING_MINI_LOGOVIEW_Y, value);
	}

	public static final int getMiniVideoViewViewX(Context context, int defValue)
	{
		return get(context, KEY_SETTING_MINI_VIDOVIEW_X, defValue);
	}

	public static final void setMiniVideoViewViewX(Context context, int value)
	{
		set(context, KEY_SETTING_MINI_VIDOVIEW_X, value);
	}

	public static final int getMiniVideoViewViewY(Context context, int defValue)
	{
		return get(context, KEY_SETTING_MINI_VIDOVIEW_Y, defValue);
	}

	public static final void setMiniVideoViewViewY(Context context, int value)
	{
		set(context, KEY_SETTING_MINI_VIDOVIEW_Y, value);
	}

	public static boolean getMyMainNewSkinFlag(Context context)
	{
		// Defaults to true, so the new-skin flag counts as set until false is stored.
		return get(context, MY_MAIN_NEW_SKIN_FLAG, true);
	}

	public static void setMyMainNewSkinFlag(Context context, boolean value)
	{
		set(context, MY_MAIN_NEW_SKIN_FLAG, value);
	}

	public static final String getMyMenuInfo(Context context, String defValue)
	{
		// Menu text comes from the content_cache file KEY_MYMAIN_MENU; its update time and version
		// are default-store entries, read with getCompatibleLong and the string get.
		String content = getLocalPreferenceContent(context, KEY_MYMAIN_MENU);
		if (TextUtils.isEmpty(content))
		{
			return defValue;
		} else
		{
			return content;
		}
	}

	public static final void setMyMenuInfo(Context context, String info)
	{
		setLocalPreference(context, KEY_MYMAIN_MENU, info);
	}

	public static final long getMyMenuUpTimeInfo(Context context, long defValue)
	{
		return getCompatibleLong(context, MYMAIN_MENU_UP_TIME, defValue);
	}

	public static final void setMyMenuUpTimeInfo(Context context, long value)
	{
		set(context, MYMAIN_MENU_UP_TIME, value);
	}

	public static final String getMyMenuVersionInfo(Context context, String defValue)
	{
		return get(context, MYMAIN_MENU_VERSION, defValue);
	}

	public static final void setMyMenuVersionInfo(Context context, String value)
	{
		set(context, MYMAIN_MENU_VERSION, value);
	}

	public static final String getMySubscribe(Context context)
	{
		// Returns the file content as is, with no fallback, so callers receive "" for a null
		// context and whatever file2String yields for a missing file.
		return getLocalPreferenceContent(context, MYMAIN_SUBSCRIBE);
	}

	public static final void setMySubscribe(Context context, String value)
	{
		setLocalPreference(context, MYMAIN_SUBSCRIBE, value);
	}

	public static final String getServerManagerCustomOrder(Context context, String defValue)
	{
		// Custom order text is file-backed, and empty content returns defValue, like the menu
		// getters.
		String content = getLocalPreferenceContent(context, SERVER_MANAGER_CUSTOM_ORDER);
		if (TextUtils.isEmpty(content))
		{
			return defValue;
		} else
		{
			return content;
		}
	}

	public static final void setServerManagerCustomOrder(Context context, String value)
	{
		setLocalPreference(context, SERVER_MANAGER_CUSTOM_ORDER, value);
	}

	public static final String getOfflineDownloadDir(Context context, String defValue)
	{
		// Directory path is a plain string; getOfflineDownloadDir returns defValue until
		// setOfflineDownloadDir stores one.
		return get(context, OFFLINE_DOWNLOAD_DIR, defValue);
	}

	public static final void setOfflineDownloadDir(Context context, String dir)
	{
		set(context, OFFLINE_DOWNLOAD_DIR, dir);
		// Runs after the preference write and is not guarded by a context check, so with a null
		// context the directory is still handed to TransferVideoHelper even though set dropped the
		// stored copy.
		TransferVideoHelper.setTransferDownloadDirPath(context, dir);
	}

	public static final String getPlayerCore(Context context, String defValue)
	{
		// Player core is kept as a string under CURRANT_PLAY_CORE.
		return get(context, CURRANT_PLAY_CORE, defValue);
	}

	public static final void setPlayerCore(Context context, String value)
	{
		set(context, CURRANT_PLAY_CORE, value);
	}

	public static final void setPlaySkip(Context context, String value)
	{
		set(context, KEY_PLAY_HAS_SKIP, value);
	}

	public static final boolean getShareAKeySettings(Context context, boolean defValue)
	{
		return get(context, SHARE_A_KEY_SETTINGS, defValue);
	}

	public static final void setShareAKeySettings(Context context, boolean value)
	{
		set(context, SHARE_A_KEY_SETTINGS, value);
	}

	public static final String getSoloNewCategoryAlbumList(Context context, String defValue)
	{
		return get(context, SOLO_NEW_CATEGORY_ALBUM_LIST, defValue);
	}

	public static final void setSoloNewCategoryAlbumList(Context context, String value)
	{
		set(context, SOLO_NEW_CATEGORY_ALBUM_LIST, value);
	}

	public static final boolean ifShowMainNavi(Context context, boolean defValue)
	{
		// The three navigation visibility flags are separate boolean entries with caller-supplied
		// defaults.
		return get(context, IF_SHOW_MAIN_NAVI, defValue);
	}

	public static final void setIfShowMainNavi(Context context, boolean value)
	{
		set(context, IF_SHOW_MAIN_NAVI, value);
	}

	public static final boolean ifShowMainNaviDownload(Context context, boolean defValue)
	{
		return get(context, IF_SHOW_MAIN_NAVI_DOWNLOAD, defValue);
	}

	public static final void setIfShowMainNaviDownload(Context context, boolean value)
	{
		set(context, IF_SHOW_MAIN_NAVI_DOWNLOAD, value);
	}

	public static final boolean ifShowSettingNavi(Context context, boolean defValue)
	{
		return get(context, IF_SHOW_SETTING_NAVI, defValue);
	}

	public static final void setIfShowSettingNavi(Context context, boolean value)
	{
		set(context, IF_SHOW_SETTING_NAVI, value);
	}

	public static boolean getShowPlayRecordTips()
	{
		// Logs through Logger.e with tag "devlog" on every read, then returns the in-memory flag.
		Logger.e("devlog", "getShowPlayRecordTips # " + mShowHistoryTipsAtStart);
		return mShowHistoryTipsAtStart;
	}

	public static void setShowPlayRecordTips(boolean show)
	{
		// Changes only the in-memory flag, which reverts to true when a new process loads the
		// class.
		mShowHistoryTipsAtStart = show;
	}

	/**
	 * 皮肤更新时间，按台湾/大陆模式分别保存
	 */
	public static long getSkinTime(Context context)
	{
		// The entry name depends on QYVideoLib.isTaiwanMode() at call time: "skin_time_tw" in that
		// mode, "skin_time_cn" otherwise, each defaulting to 0.
		String area;
		if (QYVideoLib.isTaiwanMode())
		{
			area = "tw";
		} else
		{
			area = "cn";
		}
		return get(context, "skin_time_" + area, 0L);
	}

	/**
	 * Mirrors getSkinTime's key choice, so a time saved in one mode is not seen after the mode
	 * changes; the SKIN_TIME constant is not part of these keys.
	 */
	public static void setSkinTime(Context context, long time)
	{
		String area;
		if (QYVideoLib.isTaiwanMode())
		{
			area = "tw";
		} else
		{
			area = "cn";
		}
		set(context, "skin_time_" + area, time);
	}
}
