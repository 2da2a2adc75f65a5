/*
 * Holds process-wide SDK state as static fields and offers static accessors over it: the playback
 * core code, device and session identifiers, area and language mode, partner credentials, rate
 * lists and assorted UI flags. Nearly every member is static, so callers read and write the fields
 * directly without going through the singleton. Only platform type and client type live on the
 * instance returned by getInstance. Identifier getters read s_globalContext, so it has to be
 * assigned before getQiyiId, getCupId, getOpenUDID or getPLAYER_ID run. Partner values come either
 * from a fixed ThirdPartnerType or from manifest meta-data, and getClientVersion prefers the
 * partner version once one is set while image ads are shown.
 */
package org.velreren.android.corejar;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import hessian._R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.cache.ImageCacheManager;
import org.velreren.android.corejar.common.AppType;
import org.velreren.android.corejar.common.ClientType;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.config.ThirdPartnerType;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AreaMode;
import org.velreren.android.corejar.model.AreaType;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.InitApp;
import org.velreren.android.corejar.model.MenuDiscoverItemInfo;
import org.velreren.android.corejar.model.SearchData;
import org.velreren.android.corejar.model.SiteData;
import org.velreren.android.corejar.model.SpitslotFaceConfig;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.syncRequest.SyncRequestManager;
import org.velreren.android.corejar.utils.OpenUDID.OpenUDID_manager;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.params.IUrlCommonParameterBuilder;

/**
 * 该类为SDK入口类
 * 
 */
public class QYVideoLib {

	/**
	 * Holds the same four rates as mRateArray, but as a string; the two are not linked, so editing
	 * one leaves the other unchanged. getSupportedRates returns this string.
	 */
	public static String download_rate = "128,4,8,16";
	/**
	 * Source for initRateList; each value becomes both rt and r_t of one _R entry.
	 */
	public static int[] mRateArray = new int[]{128, 4, 8, 16};
	
	/** * 下载缓存影片入口标识. */
	public static int  	DOWNLOAD_STREAM_CODE = 1;
	/** 
	 * 
	 *  软解硬解标识
	 * false代表软解 true代表硬解
	 */
	public static boolean isSupportHWDecodeUseNative;
	public static boolean sBigCoreAsyncGetAlbum = true;
	
	/**
	 * 统计percent的开关
	 */
	public static boolean sCollectPauseVV=true;
	
	/**
	 * 显示投屏功能
	 */
	public static boolean sPlayerDlanTriggleOpen = true;
	
	
	
	/** * 私有构造函数. */
	private QYVideoLib() {
	};

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static QYVideoLib _instance;

	public static QYVideoLib getInstance() {
		// Locking on the class object makes the null check and the creation one atomic step, so
		// concurrent first calls still share a single instance.
		synchronized (QYVideoLib.class) {
			if (_instance == null) {
				_instance = new QYVideoLib();
			}

			return _instance;
		}
	}

	/**
	 * 返回是否为大核心
	 */
	public static boolean checkIsBigCore() {
		// Each core check compares current_play_core with one fixed code; because the field starts
		// as "4", only checkIsSystemCore returns true until it is changed.
		return "1".equals(QYVideoLib.current_play_core);
	}

	/**
	 * 返回是否为爱奇艺核心
	 * @return
	 */
	public static boolean checkIsQiyiCore() {
		return "3".equals(QYVideoLib.current_play_core);
	}
	/**
	 * 返回是否为PPS core
	 * **/
	public static boolean checkIsQiyiPPSCore(){
		return "2".equals(QYVideoLib.current_play_core);
	}
	/**
	 * 返回是否为系统
	 * **/
	public static boolean checkIsSystemCore() {
		return "4".equals(QYVideoLib.current_play_core);
	}
	
	/**
	 * 返回是否为精简版大核心
	 * @return
	 */
	public static boolean checkIsSimplifiedBigCore(){
		return "5".equals(QYVideoLib.current_play_core);
	}

	/**
	 * True when current_play_core is "3" or "2".
	 */
	public static boolean checkIsQiyiCoreORIsQiyiPPSCore() {
		if (checkIsQiyiCore() || checkIsQiyiPPSCore()) {
			return true;
		}
		return false;
	}
	/**
	 * 请求视频时机标识.
	 * true代表视频请求在视频源确定返回后再去请求
	 * false依然是原有逻辑
	 */
	public static volatile boolean isRC2Old = false;
	/** * 网络不是WI-Fi状态是否主动提示开关. */
	public static boolean isShowNotWifiTips = true;
	/** * 启动阶段的消息通知. */
	public static AtNotice ationNotice = null;
	
	/** * 存放当前PPS登录用户名. */
	public static String loginUid="";
	public static long mCoreType=1;//1是软解，2是硬解，3是爱奇艺开放核心
	
	/** * 请求互动缓存开关. */
	private static boolean mIsQiShengOn;

	/**
	 * Returns true when the global switch is on, or else when param is exactly "1". With the
	 * switch off, param "0", null or empty gives false and param "1" gives true.
	 */
	public static boolean isQiShengEnable(String param) {
		if (isQiShengOn() || (!StringUtils.isEmpty(param) && param.equals("1"))) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isQiShengOn() {
		return mIsQiShengOn;
	}

	public static void setQiShengOn(boolean isOn) {
		QYVideoLib.mIsQiShengOn = isOn;
	}
	
	/** * 播放器的演播时间. */
	public static long mPlayTime = -1;
	
	public static int mPassCopyright = 0;

	/** * 当前播放核心. */
	public static String current_play_core = "4";
	
	/** * 播放器/播放引擎的授权码. */
	public static String param_mkey_phone;
	
	/** * 用于第三方打点等统计. */
	public static ConcurrentHashMap<String, ConcurrentHashMap<Integer,String>> pluginFlag = new ConcurrentHashMap<String, ConcurrentHashMap<Integer,String>>();
	
	/**
	 * 字幕
	 */
	public static Map<Integer, String> subtitleMap;
	public static HashMap<String,SiteData> siteData = new HashMap<String, SiteData>();
	public static String siteId="";
	/**
	 * Maps each site key to a numeric id held as a string, from "1" to "22". HashMap lookups are
	 * case-sensitive and one key starts with an upper-case letter, so callers must match the
	 * stored case.
	 */
	public static Map<String,String> siteMap = new HashMap<String,String>();
	static {
        siteMap.put("pptv", "1");
        siteMap.put("sohu", "2");
        siteMap.put("youku", "3");
        siteMap.put("tudou", "4");
        siteMap.put("qq", "5");
        siteMap.put("letv", "6");
        siteMap.put("baidu", "7");
        siteMap.put("sina", "8");
        siteMap.put("imgo", "9");
        siteMap.put("m1905", "10");
        siteMap.put("kankan", "11");
        siteMap.put("funshion", "12");
        siteMap.put("wasu", "13");
        siteMap.put("cntv", "14");
        siteMap.put("ifeng", "15");
        siteMap.put("56", "16");
        siteMap.put("Baomihua", "17");
        siteMap.put("17173", "18");
        siteMap.put("ku6", "19");
        siteMap.put("cztv", "20");
        siteMap.put("bilibili", "21");
        siteMap.put("acfun", "22");
    }
	
	static {
        // Filled in a static block, so the map is complete before any caller reads it. Keys 1–7
        // are single-language subtitle labels, 8–12 pair simplified Chinese with another language,
        // and 13–17 pair traditional Chinese with another.
        subtitleMap = new HashMap<Integer, String>();
        subtitleMap.put(1, "中文简体");
        subtitleMap.put(2, "中文繁体");
        subtitleMap.put(3, "英文");
        subtitleMap.put(4, "韩文");
        subtitleMap.put(5, "日文");
        subtitleMap.put(6, "法文");
        subtitleMap.put(7, "俄文");
        subtitleMap.put(8, "中英文");
        subtitleMap.put(9, "中韩文");
        subtitleMap.put(10, "中日文");
        subtitleMap.put(11, "中法文");
        subtitleMap.put(12, "中俄文");
        subtitleMap.put(13, "繁英文");
        subtitleMap.put(14, "繁韩文");
        subtitleMap.put(15, "繁日文");
        subtitleMap.put(16, "繁法文");
        subtitleMap.put(17, "繁俄文");
	}

	public static String BaiduBiLeiZhenFilePath = null;

	/** * 如果报错,则设置报错字符串. */
	public static String core_load_errer;
	
	public static String adVersion = "";
	public static String adVersionForBigCore = "";
	public static String adLog = "";

	public static boolean isToOpenBillboard = false;
	
	public static  String albumId="";
	public static String tvId="";
	
	public static	boolean  isDownIqiyiAPK = false;
	
	/**
     * @desc 百度移动统计
     */
    public static Handler baiduStatForDiscoverHanlder = null;
	
	/**
	 * Never null: it starts as an empty object and initAgent ignores null arguments.
	 */
	private static UserInfo mUserInfo = new UserInfo();
	public static InitApp mInitApp = new InitApp();

	/** * 设置第三方的数据传入, 用于菜单的动态显示. */
	public static Map<Integer,MenuDiscoverItemInfo> MenuDiscoverItemIdMap = new HashMap<Integer,MenuDiscoverItemInfo>();
	public static Map<Integer,MenuDiscoverItemInfo> MenuMyMainItemIdMap = new HashMap<Integer,MenuDiscoverItemInfo>();
	
	/** * 是否强制显示发现菜单项. */
	public static boolean isForceDiscoverItemDisplay = false;
	/** * 是否强制显示我的页面菜单项. */
	public static boolean isForceMyMainItemDisplay = false;
	/** * 是否显示 我的云秀 item. */
	public static boolean isShowDisplayTab = false;
	
	
	/**
	 * 更新mainFragment 中的数据
	 */
	public static boolean is_update_my_main = false;
	
	/**
	 * 我的中 会员和云秀的状态
	 */
	public static boolean dubi_status = false;

	/**是否是从我编辑资料页面返回*/
	public static boolean isFromAccuntActivityBack = false;
	
	   /** * 缓存目录是否选中. */
    public static boolean isLocalOfflineDownloadDir = true;
	public static boolean ifHaveStorageMemory = true;
	

	/** * 是否开放EPG. */
	public static int mIsOpenEpg = 0;
	
	
	private static boolean HaveChangedPassport = false;

	public static void setHaveChangedPassport(boolean respons) {
		HaveChangedPassport = respons;
	}
	public static boolean isHaveChangedPassport() {
		return HaveChangedPassport;
	}
	

	/**
	 * These are instance fields, unlike most state here, so they are read and set through
	 * getInstance().
	 */
	private PlatformType mPlatformType = PlatformType.GPHONE;

	/**
	 * bi客户端类型
	 */
	private ClientType mClientType = ClientType.BASE_LINE_PHONE;

	private static String mClient_version = null;
	private static String mOpenUDID = null;
	/**
	 * Stays -1 until setOEMIdentifer is called.
	 */
	private static int mOEM_IDENTIFIER = -1;
	/**
	 * Context for every identifier lookup and for ResourcesTool.init in initAgent; it must be
	 * assigned before those run.
	 */
	public static Context s_globalContext;
	/** The login cookie sent with account requests; empty while nobody is logged in. */
	public static String s_authcookie = "";

	public static String getClientVersion(Context context) {
		// Order of choice: the partner version wins only while image ads are shown and a partner
		// version has been set; next comes a value given to setClientVersion; last comes the
		// package version name.
		if (PlayerConfig.getInstance().isShowImageAd() && !TextUtils.isEmpty(thirdPartnerVersion)) {
			return thirdPartnerVersion;
		}
		return !StringUtils.isEmpty(mClient_version) ? mClient_version : Utility.getVersionName(context);
	}

	public static void setClientVersion(String versionName) {
		mClient_version = versionName;
	}
	/**
	 * 获取客户端版本号
	 * 
	 * @param context
	 *            上下文依赖
	 * @return 客户端版本号
	 */
	public static int getClientVersionCode(Context context){
		return Utility.getVersionCode(context);
	};
	
	/*
	 * 获取ServerApi版本号
	 */
	public static String getServerApi() {
		// The API version string depends only on the image-ad flag.
		if (PlayerConfig.getInstance().isShowImageAd()) {
			return "3.0.2";
		}
		return "3.4";
	}

	/**
	 * m_suid, 用户id (qiyiId, IMEI, MARC, openUDId)
	 */
	public static String getQiyiId() {
		// Fallback chain: the id stored in preferences, then the encoded IMEI, then the MAC
		// address, then the OpenUDID. A value of "0" counts as absent, the same as an empty one.
		// Each source is queried again for the return value, so it is read twice.
		if (!StringUtils.isEmpty(SharedPreferencesFactory.get(s_globalContext, "QIYI_QIYIID", ""))) {
			return SharedPreferencesFactory.get(s_globalContext, "QIYI_QIYIID",""); 
		} else if (!StringUtils.isEmpty(Utility.getIMEI(s_globalContext))&&!"0".equals(Utility.getIMEI(s_globalContext))) {
			return StringUtils.encoding(Utility.getIMEI(s_globalContext));
		} else if (!StringUtils.isEmpty(Utility.getMacAddress(s_globalContext))&&!"0".equals(Utility.getMacAddress(s_globalContext))) {
			return Utility.getMacAddress(s_globalContext);
		} else {
			return getOpenUDID();
		}
	}

	/**
	 * cupid, IMEI, android id, Macral, openUDI.
	 * @return
	 */
	public static String getCupId() {
		// Uses the same chain as getQiyiId but with its own preference key, and tries the Android
		// ID between IMEI and MAC.
		if(!StringUtils.isEmpty(SharedPreferencesFactory.get(s_globalContext, "CUP_ID", ""))){
			return SharedPreferencesFactory.get(s_globalContext, "CUP_ID", ""); 
		}else if(!StringUtils.isEmpty(Utility.getIMEI(s_globalContext)) && !"0".equals(Utility.getIMEI(s_globalContext))){
			return StringUtils.encoding(Utility.getIMEI(s_globalContext));
		} else if (!StringUtils.isEmpty(Utility.getAndroidId(s_globalContext)) && !"0".equals(Utility.getAndroidId(s_globalContext))) {
			return Utility.getAndroidId(s_globalContext);
		}else if(!StringUtils.isEmpty(Utility.getMacAddress(s_globalContext)) && !"0".equals(Utility.getMacAddress(s_globalContext))){
			return Utility.getMacAddress(s_globalContext);
		}else{
			return getOpenUDID();
		}
	}

	public static String getOpenUDID() {
		// Lazy: the first empty read triggers initOpenUDID with the global context, and later
		// reads reuse the cached value.
		if (StringUtils.isEmpty(mOpenUDID)) {
			initOpenUDID(s_globalContext);
		}
		return mOpenUDID;
	}

	public static void initOpenUDID(Context context){
		if(StringUtils.isEmpty(mOpenUDID)){
			// The manager is synced only if it is not yet initialised; after that only the id is
			// read.
			if (!OpenUDID_manager.isInitialized()) {
				OpenUDID_manager.sync(context);
			}
			mOpenUDID = OpenUDID_manager.getOpenUDID();
		}
	}
	
	/**
	 * PlatformType
	 */
	public PlatformType getPlatformType() {
		return mPlatformType;
	}

	public void setPlatformType(PlatformType gphone) {
		mPlatformType = gphone;
	}

	/**
	 * ClientType
	 */
	public ClientType getClientType() {
		return mClientType;
	}

	public void setClientType(ClientType clientType) {
		mClientType = clientType;
	}

	public static UserInfo getUserInfo() {
		return mUserInfo;
	}

	/**
	 * Replaces the current user only for non-null input. loginUid is copied from the login
	 * response when one exists and is otherwise left as it was.
	 */
	public void initAgent(UserInfo ui) {
		if (ui != null) {
			mUserInfo = ui;
			if (mUserInfo.getLoginResponse() != null) {
				loginUid = mUserInfo.getLoginResponse().getUserId();
			}
		}
		// Runs even when ui is null, so resources are initialised on every call.
		ResourcesTool.init(s_globalContext);
	}

	public static int gubed = 0;

	private static String mSid;

	/** * 获取SID的值. */
	public static String getSid() {
		// Computed once and cached; later calls return the same value.
		if (mSid == null) {
			try {
				// Random number in [100000000000, 999999999999), so it always has twelve decimal
				// digits.
				long id = (long) (100000000000L + (999999999999L - 100000000000L) * Math.random());
				long now = System.currentTimeMillis();
				// Concatenates base-36 of (current millis + id) with base-36 of id. Both numbers
				// are positive, so no minus sign appears, and the result is then lower-cased.
				String sid = Long.toString(now + id, 36) + Long.toString(id, 36);
				mSid = sid.toLowerCase();
			} catch (Throwable t) {
				Logger.logException(QYVideoLib.class.getSimpleName(), "exception in getSid", t);
				// On failure the SID becomes empty rather than null, so later calls do not retry.
				mSid = "";
			}
		}
		Logger.log(QYVideoLib.class.getSimpleName(), "getSid: " + mSid);
		return mSid;
	}

	public static int getOEMIdentifer() {
		return mOEM_IDENTIFIER;
	}

	public static void setOEMIdentifer(int identifer) {
		mOEM_IDENTIFIER = identifer;
	}

	private static SpitslotFaceConfig mSpitslotFaceConfig = null;

	public static SpitslotFaceConfig getSpitslotFaceConfig() {
		return mSpitslotFaceConfig;
	}

	public static void setSpitslotFaceConfig(SpitslotFaceConfig config) {
		mSpitslotFaceConfig = config;
	}
	
	/** * 设置拼接的url. */
	public static  IUrlCommonParameterBuilder mUrlCommonParameterBuilder;

	private static AppType mAType = AppType.DEFAULT;

	public static AppType getApptType() {
		return mAType;
	}

	public static void setAppType(AppType type) {
		
		mAType = type;
	}
	
	public static boolean isStartByBaiduBiLeiZhen = false;

    public static int statuBarHight =0;
	


	   	/**
		 * 对91下载拦截修改的升级
		 */
		private static boolean MIS91UpdateOpen = false;
		
		/**
		 * 设置是否对91的升级修改
		 */
		public static void setMIS91UpdateOpen(boolean ismis91UpdateOpen) {
			MIS91UpdateOpen = ismis91UpdateOpen;
		}
		
		/**
		 * 获取是否对91的升级修改
		 */
		public static boolean isMIS91UpdateOpen() {
			return MIS91UpdateOpen;
		}
		
		/**
	     *获取播放器播放清晰度支持
	     */
		public static String getSupportedRates()
		{
			return download_rate;
		}
		
		/**
		 * Starts empty; initRateList fills it.
		 */
		public static ArrayList<_R> mRateList = new RateList();
		/*根据数组初始化*/
		public static void initRateList(){
			// Clearing first keeps repeated calls from appending duplicates. With the default
			// array the list ends with four entries, whose rt and r_t are 128, 4, 8 and 16.
			mRateList.clear();
			for (int i = 0; i < mRateArray.length; i++) {
				_R rateInfo = new _R();
				rateInfo.rt = mRateArray[i];
				rateInfo.r_t = mRateArray[i];
				mRateList.add(rateInfo);
			}
			
		}
		public static SysLang getSysLang() {
			return areaMode.getSysLang();
		}
		
		public static String getSysLangString() {
			// default is placed before CN, so any other language value falls through to "zh_CN";
			// HK and TW both give "zh_TW".
			switch (areaMode.getSysLang()) {
			default:
			case CN:
				return "zh_CN";

			case HK:
			case TW:
				return "zh_TW";
			}
		}

		public static boolean isTaiwanMode() {
			return areaMode.isTaiwanMode();
		}

		/**
		 * Any area other than ZH yields "tw". It differs from getAreaModeString only in returning
		 * "cn" instead of "zh".
		 */
		public static String getAreaModeString4CN() {
			if (areaMode.getAreaType() == AreaType.ZH) {
				return "cn";
			} else {
				return "tw";
			}
		}
		
		
		/**
		 * One shared AreaMode sits behind all area and language getters. obtainAreaMode hands out
		 * this object itself, so changes made through it are seen by every getter.
		 */
		private static AreaMode areaMode = new AreaMode();

		/** * 设置繁简体的模式获取. */
		public static AreaType getAreaMode() {
			return areaMode.getAreaType();
		}
		
		public static String getAreaModeString() {
			if (areaMode.getAreaType() == AreaType.ZH) {
				return "zh";
			} else {
				return "tw";
			}
		}
		
		public static AreaMode obtainAreaMode() {
			return areaMode;
		}

		public static boolean hideCaptureUpload() {
			// Hidden in Taiwan mode or on one device model, whose string is compared exactly.
			if (isTaiwanMode()||"HM NOTE 1TD".equals(android.os.Build.MODEL)) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
	     *布尔值转为记录标识 1或0
	     */
		public static int getRecordIsDownload(boolean isDownload) {
			return isDownload ? 1:0;
		}
		public static int getRecordRemind(boolean isRemind) {
			return isRemind ? 1:0;
		}
	

	/**
	 * Null until one of the initThirdPartnerConfiguration overloads sets it.
	 */
	private static String thirdPartnerPlatform = null;

	private static String thirdPartnerSecurityCodeOne = null;

	private static String thirdPartnerSecurityCodeTwo = null;
	
	private static String thirdPartnerVersion = null;

	public static String getThirdPartnerPlatform() {
		return thirdPartnerPlatform;
	}
	

	/**
	 * Picks among four ids by package kind and area. For example, a non-PPS package in ZH mode
	 * keeps the default, while a PPS package in TW mode gets "qc_105139_100622".
	 */
	public static String getPLAYER_ID() {
		// default
		String result = "qc_100001_100086";
		if (SettingModeUtils.isPpsPackage(s_globalContext)) {
			if (areaMode.getAreaType() == AreaType.TW) {
				result = "qc_105139_100622";
			} else {
				result = "qc_105000_100299";
			}
		} else {
			if (areaMode.getAreaType() == AreaType.TW) {
				result = "qc_105136_100617";
			}
		}
		return result;
	}
	public static String getThirdPartnerSecurityCodeOne() {
		return thirdPartnerSecurityCodeOne;
	}

	public static String getThirdPartnerSecurityCodeTwo() {
		return thirdPartnerSecurityCodeTwo;
	}

	public static void initThirdPartnerConfiguration(ThirdPartnerType type) {
		// Only the two listed types set anything; any other type, including null, leaves every
		// partner field as it was.
		if (ThirdPartnerType.BAIDU == type) {
			param_mkey_phone = "MKEY_PLACEHOLDER_B";
			thirdPartnerPlatform = "GPhone_player_apk_baidu";
			thirdPartnerSecurityCodeOne = "SECURITY_ONE_PLACEHOLDER_B";
			thirdPartnerSecurityCodeTwo = "SECURITY_TWO_PLACEHOLDER_B";			
			thirdPartnerVersion = "5.0";
		} else if (ThirdPartnerType.XIAOMI == type) {
			param_mkey_phone = "MKEY_PLACEHOLDER_A";
			thirdPartnerPlatform = "GPhone_player_apk_xiaomi";
			thirdPartnerSecurityCodeOne = "SECURITY_ONE_PLACEHOLDER_A";
			thirdPartnerSecurityCodeTwo = "SECURITY_TWO_PLACEHOLDER_A";
			thirdPartnerVersion = "5.1";
		}
	}

	public static void initThirdPartnerConfiguration(Context context) {
		try {
			// Reads four string entries from the app's manifest meta-data. If the application has
			// no meta-data bundle, the getString call throws NullPointerException, which is caught
			// below, and all fields stay unchanged.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String mkey = ai.metaData.getString("qiyiKey");
			String securityCodeOne = ai.metaData.getString("qiyiSecurityOne");
			String securityCodeTwo = ai.metaData.getString("qiyiSecurityTwo");
			String platform = ai.metaData.getString("qiyiPlatform");
			// 处理参数的合法性
			if (!TextUtils.isEmpty(securityCodeOne) && securityCodeOne.startsWith("qiyi_")) {
				securityCodeOne = securityCodeOne.substring(securityCodeOne.indexOf("_") + 1);
			}
			if (!TextUtils.isEmpty(securityCodeTwo) && securityCodeTwo.startsWith("qiyi_")) {
				securityCodeTwo = securityCodeTwo.substring(securityCodeTwo.indexOf("_") + 1);
			}
			// 初始化机器码当前是授权码的参数字段
			param_mkey_phone = mkey;
			thirdPartnerPlatform = platform;
			thirdPartnerSecurityCodeOne = securityCodeOne;
			thirdPartnerSecurityCodeTwo = securityCodeTwo;
			// A version is set only for these five platforms; for any other platform
			// thirdPartnerVersion keeps its previous value.
			if ("GPhone_sdk_oppo".equals(thirdPartnerPlatform)){
				thirdPartnerVersion = "6.2";
			}else if ("GPhone_trd_kaixun".equals(thirdPartnerPlatform)){
				thirdPartnerVersion = "4.9.3";
			}else if ("GPhone_trd_botaivehi".equals(thirdPartnerPlatform)){
				thirdPartnerVersion = "4.9.1";
			}else if ("GPhone_comic".equals(thirdPartnerPlatform)) {
				thirdPartnerVersion = "1.0";
			}else if ("GPhone_player_apk_yingshi".equals(thirdPartnerPlatform)) {
				thirdPartnerVersion = "5.0";
			}
			// 密钥类参数不输出明文
			Logger.logWithSubTag("qiyippsplay", "thirdPartner", "key = " + (TextUtils.isEmpty(mkey) ? mkey : "***"));
			Logger.logWithSubTag("qiyippsplay", "thirdPartner", "securityCodeOne = " + (TextUtils.isEmpty(securityCodeOne) ? securityCodeOne : "***"));
			Logger.logWithSubTag("qiyippsplay", "thirdPartner", "securityCodeTwo = " + (TextUtils.isEmpty(securityCodeTwo) ? securityCodeTwo : "***"));
			Logger.logWithSubTag("qiyippsplay", "thirdPartner", "platform = " + platform);
			Logger.logWithSubTag("qiyippsplay", "thirdPartner", "thirdPartnerVersion = " + thirdPartnerVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {	
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示未观看消息数
	 */
	public static int aboutMeUnshowMessageCount = -1;
	/**
	 * 更新未浏览消息数
	 */
	public static int updateUnshowMessageCount = -1;
	
	public static boolean showSearchWord = false;

	public static int isRCRemindCount = 0;
	
	//检测服务器存活次数
	public static int isServerBlockCount = 0;
	
	public static int isPPSGameCount = -1;
	public static String pushid = "";
	
	/**
	 * Fetched once, when the class is initialised.
	 */
	public static SyncRequestManager mSyncRequestManager = SyncRequestManager.getInstance();
	
	public static ImageCacheManager<Bitmap> mImageCacheManager;
	//搜索关键词
	public static SearchData currentSearchData;
	
	public static SiteData currentSite;
	
	public static boolean isSelectedInstallIqiyi=false;
	public static boolean isSelectedInstallPPQ=false;

	/**
	 * Clears both ids to empty strings rather than null.
	 */
	public static void resetAlbumIdAndTvId(){
		albumId="";
		tvId="";
	}
	
	public static void resetLoginUid(){
		loginUid="";
	}

	public static void setAlbumId(String albumIdStr){
		albumId=albumIdStr;
	}

	public static void setTvId(String tvIdStr){
		tvId=tvIdStr;
	}

	public static void setLoginUid(String loginUidStr){
		loginUid=loginUidStr;
	}
	
}
