/*
 * Parses the server's startup response into this object's public fields and also copies many of
 * the values into shared preferences. HttpManager calls parse, which goes to parseJson. parseJson
 * first checks the header respcode. It then reads the initapp block (with the message counts read
 * before it), then the login result, then the VIP response. The read helpers return a default when
 * an object is null or a key is missing. setContext must be called before parsing, because the
 * preference writes, the predownload editor and a main-thread check all use that context.
 */
package org.velreren.android.corejar.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.Constants;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.card.model.unit.ICON;
import org.velreren.basecore.card.tool.DynamicIconResolver;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * 
 * 请求登陆后软件初始化的消息
 *
 */
public class InitApp implements HttpManager.IParse{
	/** The server's switch for the QiSheng feature, as QYVideoLib.isQiShengEnable reads it. */
	public String qiShengConfig = "";

	/** The server's switch for the Baidu card binding on the VIP page; only "1" turns it on. */
	public String baiduBindSwitch = "";

	/**
	 * Must be set with setContext before parseJson. The main-thread log check calls getMainLooper
	 * on it, so if it is null, parsing stops there in the outer catch and every later field keeps
	 * its old value.
	 */
	private Context context = null;
	public String crcIp;

	//播放区默认引擎顺序
	public ArrayList<String> bdPlOrder;
	//内容区广告默认引擎顺序
	public ArrayList<String> bdInOrder;
	
	public int hcdnD2 = 0;
	public int readRecord = 1;
	public int windowUserPerDay = 0;
	//服务端响应码
	public int respCode = -1;
	public ExtraConfig contentConfig = new ExtraConfig();
	/** 冷启动配置 */
	public StartConfig startConfig = new StartConfig();
	/** 冷启动弹窗--三方 */
	public ThirdAppConfig thirdAppConfig = new ThirdAppConfig();
	
	public VersionInfo versionInfo = new VersionInfo();
	public String tabBackground = null;
	public String deviceType;
	public boolean h5BroEnabled;
	public String vldl;
	public String did;
	public int btips;
	public int listC;
	public String ind1;
	public String ind2;
	public int seaInColor;
	public String releaseTime;
	public String downloadLimit;
	public String vipShowAd;
	protected String idsString;
	public int gpad;
	public int ppsLog = -1;
	public int crc;
	public int unReason = 0;
	public String unUrl = null;
	public String nldl;
	public String showAd;
	public ArrayList<SoLibrary> soLibs;
	public String soVersion;
	public int soup;
	public int daemonP;
	public String shopDownUrl;
	public String sign;
	public String bdPay;
	public String shopIco;
	public String openQs = null;
	public String openQm = null;
	public String csConfig;
	public String tshType;
	public String tsType;
	public String pushApp = null;
	public String cookieQencry = null;
	public String vipVr;
	public String phone = null;
	public String adUrl;
	public String adBin;
	public String backUrl = "";
	public String kl = null;

	public int act = 0;
	
	/**
	 * Built from the reddot string of id:value pairs. It is never cleared, so an id from an
	 * earlier parse stays unless a later one overwrites it.
	 */
	public HashMap<Integer, Integer> redDotMap = new HashMap<Integer, Integer>();
	public String redDot;
	public long serverTime = 0;
	public int playUp = 0;
	
	public int upLog = 1;
	
	public int mp4AdTimeout = 5;
	public String keyName;
	public boolean promoteThirdBrowser;
	/** The server's bottom-tab layout, when it sends one. */
	public String naviTabConfig;
	public int envType;
	public ThirdBrowser thirdBrowser = new ThirdBrowser();
	public int skin = 0;
	public long pluginTime;
	public long skinTime = -1L;
	public int rcPerDay = 0;
	public int rcControl = 1;
	/**
	 * Keeps 600, or the last parsed value, when offmax is absent from the response.
	 */
	public int offMax = 600;
	
	public String faceUrl = null;
	
	public String showDfTab;
	public String showDfTabTw;
	public String secondDfTab;
	public long findMenu = 0;
	public long myMenu = 0;

	public long vConfigUptime;
	
	public String sms;
	
	public int upto91;

	public String app_url;
	/** 待在WiFi下下载的应用地址，以"||"分隔 */
	public String D;
	/** 升级统计用的版本标识 */
	public String ai;
	/** 下载完成后创建快捷方式的应用地址 */
	public String bd;
	public String upgradeIcon;
	public String upgradeVersion;
	/** 升级信息：1 表示有可推荐的升级 */
	public int upgradeType;
	/**
	 * Created only when upgrade_info is present. Otherwise the object from an earlier parse, or
	 * null, stays in place.
	 */
	public UpgradeInfo upgradeInfo;
	/** 升级提示里的优惠文案 */
	public String discountText;

	/** 升级信息：名称、介绍、地址 */
	public static class UpgradeInfo implements java.io.Serializable {
		public String name;
		public String content;
		public String url;
		public String downloadUrl;

		/** 同一升级只提示一次：名称和地址一起标识它 */
		public String getTipsFlag() {
			// String concatenation turns a null part into the text null. For example, name "v2"
			// and url "u" give "v2_u".
			return name + "_" + url;
		}
	}
	public int appUrlState;
	/**
	 * Replaced only when back_url2 is non-empty after URL decoding. An empty value leaves the
	 * earlier array in place.
	 */
	public String[] backUrls;
	public String selfMade;
	public String dName;
	public String shopName;
	public String shopPackage;
	public String resultCode = null;
	public String resultMsg = null;
	public String uid = null;
	public String uname = null;
	public String icon = null;
	/**
	 * Replaced whenever vip_resp is present, even if its data object is missing; in that case only
	 * code and msg are filled.
	 */
	public VipInfo vipInfo = null;
	//是否新用户 0：否，1：是
	public int newUser = 0;
	public String predownload;
	/**
	 * Built only when h5broapp is present. If it is absent, an instance from an earlier parse is
	 * not cleared.
	 */
	public H5BroadcastConfig h5BroConfig;
	public String ppsUrl;

	public String ppsPack;

	public int ppsInstall;

	public String adJson;

	public String adPic;

	public String adPic2;

	/**
	 * @see ICON
	 */
	public HashMap<String,String> angleIcons;
	
	public HashMap<String, String> angleIconsBackup;

	/** 认证图标：图标类型 -> 图标地址 */
	public HashMap<String, String> iconTypeUrlMap;
	
	public int miniPauseAd;
	/** 首页顶部菜单更新时间戳 */
	public String homeTopMenuUpdateTime;
	/**
	 * Filled by setIdsString from the dp value; it is left unchanged when dp is empty.
	 */
	public List<Integer> idList;

	public String qiso = "";
	
	/**
	 * Set only when the kernel string parses in full. On any failure inside that block, the
	 * earlier list stays.
	 */
	public ArrayList<LibrarysObject> kernelLibs;
	
	public String useKernelId;
	
	public int closeP2p = 0;
	
	/**
	 * Built only when req_time is present; otherwise the earlier config stays.
	 */
	public ReqTimeConfig reqTime;

	/**
	 * Keeps the first value for each key k; a later entry with the same key is ignored.
	 */
	public HashMap<String, String> bkUrlMap;
	public String slotsConfig;
	
	//频道列表配置数据更新时间
	public String tagUpTime;
	/**
	 * Parsed before the initapp check, so it is filled even when the initapp block is missing.
	 */
	public MsgCountInfo msgCount;
	
	public InitApp() {
		super();
	}

	@Override
	public Object parse(JSONObject json) {
		// Entry point used by HttpManager; it returns this same instance after filling it.
		return parseJson(json);
	}
	
	/**
	 * Fills fields in a fixed order and returns early at several points. Any exception not caught
	 * by an inner try reaches the outer catch. Fields assigned before that point keep their new
	 * values, later ones keep their old values, and this is still returned.
	 */
	public InitApp parseJson(JSONObject json) {
		if (json == null)
			return this;
		Logger.log("InitApp", "parse", "json = " + json);
		try {
			JSONObject responseJsonObject = getJSONObject(json, "response");
			JSONObject headerJsonObject = getJSONObject(responseJsonObject, "header");
			// getInt returns 0 for a null header, so a response without a header is treated as
			// success and parsing continues.
			respCode = getInt(headerJsonObject, "respcode");
			//respcode不为0的业务逻辑无需解析
			if (respCode != 0) {
				// A non-zero code leaves every other field untouched; only respCode is updated.
				return this;
			}
			Log.i("initLog", "initLog3 d");
			JSONObject result = getJSONObject(responseJsonObject, "result");
			// Later blocks check this for null and read nothing when it is missing, until the
			// explicit return after the message counts.
			JSONObject initappJsonObject = getJSONObject(responseJsonObject, "initapp");
			// The kernel value is a string holding JSON, so it is parsed a second time. The block
			// is skipped entirely in test mode.
			if (initappJsonObject != null && initappJsonObject.has("kernel") && !Logger.isTestMode()) {
				String kernelStr = getString(initappJsonObject, "kernel");
				try {
					JSONObject kernel = new JSONObject(kernelStr);
					if(null!=kernel){
						useKernelId = getString(kernel, "use_kernel_id");
						// A missing zip array gives null here, and the loop then throws into the
						// inner catch, leaving kernelLibs unchanged.
						JSONArray zipJsonArray = getJSONArray(kernel, "zip");
						ArrayList<LibrarysObject> kernelLibList = new ArrayList<LibrarysObject>();
						for(int i=0;i<zipJsonArray.length();i++){
							LibrarysObject  lib = new LibrarysObject();
							JSONObject zipJson = zipJsonArray.getJSONObject(i);
							// Every library in the array gets the same kernel id, read from
							// use_kernel_id.
							lib.kernelId = useKernelId;
							lib.zipId = zipJson.getString("id");
							lib.downloadUrl = zipJson.getString("download");
							lib.crcValue = zipJson.getString("crc");
							lib.fileSize = zipJson.getInt("size");
							lib.version = zipJson.getString("version");
							kernelLibList.add(lib);
						}
						// Assigned only after all entries parse, so a failure partway through
						// never leaves a half-built list.
						kernelLibs = kernelLibList;
					}
				} catch (Exception e) {
					// 内核配置解析失败时忽略
				}
			}
							
			if (initappJsonObject != null && initappJsonObject.has("close_p2p")) {
				// Writes into the shared instance held by QYVideoLib.mInitApp, not into this
				// object; the same holds for newUser below.
				QYVideoLib.mInitApp.closeP2p = getInt(initappJsonObject, "close_p2p", 0);
				Logger.logD("qiyippsplay", "initlogin接口 解析 当前p2p可否可用  ：" + QYVideoLib.mInitApp.closeP2p);
			}
			
			if (initappJsonObject != null && initappJsonObject.has ("new")) {
				 QYVideoLib.mInitApp.newUser = getInt(initappJsonObject, "new", 0);
				Logger.logD("qiyippsplay",  "initlogin接口 解析 当前是否是新用户  ：" + QYVideoLib.mInitApp.newUser);
			}				
			
			if(initappJsonObject != null && initappJsonObject.has("comicon")){
				String comPackageString = getString(initappJsonObject, "comicon");
				// Stores the raw comicon string under Constants.COM_PACKAGE; nothing here checks
				// its content.
				SharedPreferencesFactory.set(context,Constants.COM_PACKAGE, comPackageString);
			}
			if (initappJsonObject != null && initappJsonObject.has("bk_url")) {
				JSONArray bkUrlArray = getJSONArray(initappJsonObject, "bk_url");
				if (!StringUtils.isEmptyArray(bkUrlArray)) {
					bkUrlMap = new HashMap<String, String>();
					for (int i = 0; i < bkUrlArray.length(); i++) {
						JSONObject urlArrayObj = bkUrlArray.getJSONObject(i);
						String k = urlArrayObj.getString("k");
						String v = urlArrayObj.getString("v");
						// Duplicate keys: for entries k=a,v=1 then k=a,v=2, the map keeps a→1.
						if (!bkUrlMap.containsKey(k)) {
							bkUrlMap.put(k, v);
						}
					}
				}
			}
			// 消息数量
			JSONObject msgCount = getJSONObject(responseJsonObject,"msgCount");
			// The msgCount object sits beside initapp under response, not inside it.
			if (null != msgCount) {
				MsgCountInfo msgCountInfo = new MsgCountInfo();
				
				JSONObject vipJsonObject = getJSONObject(msgCount,"vip");
				if (null != vipJsonObject) {
					msgCountInfo.vipTotal = getInt(vipJsonObject,"total");
					msgCountInfo.vipShow0 = getInt(vipJsonObject,"show_0");
				}
				
				JSONObject dataJsonObject = getJSONObject(msgCount,"data");
				if (null != dataJsonObject) {
					MessageCountInfo messageCountInfo = new MessageCountInfo();
					// Sums the counters of type_2 to type_7, six types in all. For example, show_0
					// values 1 and 2 in two types give show0 = 3. Missing types add nothing.
					for (int i = 2; i < 8; i++) {
						String typeString = "type_" + i;
						if (dataJsonObject.has(typeString))  {
						JSONObject jsonObject = getJSONObject(dataJsonObject, typeString);
						messageCountInfo.show0 += getInt(jsonObject,"show_0");
						messageCountInfo.show1 += getInt(jsonObject,"show_1");
						messageCountInfo.status0 += getInt(jsonObject,"status_0");
						messageCountInfo.status1 += getInt(jsonObject,"status_1");
						}
					}
					// The counts object is stored only when the data object exists; vip totals
					// alone do not replace msgCount.
					msgCountInfo.data = messageCountInfo;
					// 赋值
					this.msgCount = msgCountInfo;
				}
			}
			// Without initapp, the login result and VIP response are not read either, because they
			// are parsed further down.
			if (initappJsonObject == null) {
				return this;
			}

			// Defaults to 1 when uplog is absent, so each parse resets it rather than keeping the
			// earlier value.
			upLog = getInt(initappJsonObject,"uplog", 1);
			
			if (initappJsonObject.has("offmax")) {
				offMax = getInt(initappJsonObject, "offmax", 600);
			}
			hcdnD2 = getInt(initappJsonObject, "hcdn_d2", 0);
			readRecord = getInt(initappJsonObject, "read_record", 1);
			Logger.logE("syl","read_record=" + readRecord);
			Logger.log("billsong", "parse mInitApp.offmax = " + offMax);
			
			// Both maps are recreated on every parse before parseAngleIcons refills angleIcons.
			angleIconsBackup = new HashMap<String, String>();
			angleIcons = new HashMap<String, String>();
			parseAngleIcons(initappJsonObject);
			
			// The heart value is a comma list of numbers stored in index order. For example,
			// "100,200" sets NetworkChangeBroadcast_V0=100 and _V1=200 and leaves _V2 and _V3
			// untouched.
			String heartBeatBroadCast = getString(initappJsonObject, "heart", "");
			if (!StringUtils.isEmpty(heartBeatBroadCast)) {
				String[] heartBeatBroadCastArray = heartBeatBroadCast.split(",");
				if (null != heartBeatBroadCastArray) {
					for (int i = 0; i < heartBeatBroadCastArray.length; i++) {
						saveNetworkChangeTime(context, heartBeatBroadCastArray[i], i);
					}
				}
			} else {
				// An empty or absent heart value resets the four slots V0 to V3 to 0.
				SharedPreferencesFactory.set(context, "NetworkChangeBroadcast_V0", 0L);
				SharedPreferencesFactory.set(context, "NetworkChangeBroadcast_V1", 0L);
				SharedPreferencesFactory.set(context, "NetworkChangeBroadcast_V2", 0L);
				SharedPreferencesFactory.set(context, "NetworkChangeBroadcast_V3", 0L);
			}
			
			nldl = getString(initappJsonObject, "nldl");
			showAd = getString(initappJsonObject, "show_ad");
			miniPauseAd = getInt(initappJsonObject, "mini_pausead");
			windowUserPerDay = getInt(initappJsonObject, "window_userPerDay");
			Logger.log("yzy", "window_userPerDay-->" + windowUserPerDay);
			// Defaults to 0 when time is absent.
			serverTime = getLong(initappJsonObject, "time");
			// readInt behaves exactly like the three-argument getInt.
			playUp = readInt(initappJsonObject, "playup", 0);
			
			String bdplOrder = getString(initappJsonObject, "bdplorder", "");
			// Rebuilt as a new list on every parse. It keeps, in server order, only the names that
			// are keys of Constants.AD_ENGINES. For example, "a,x,b" with a and b known gives [a,
			// b].
			bdPlOrder = new ArrayList<String>();
			if (!StringUtils.isEmpty(bdplOrder)) {
				String[] temp = bdplOrder.split(",");
				if (!StringUtils.isEmptyArray(temp, 1)) {
					for (int i = 0; i < temp.length; i++) {
						if (Constants.AD_ENGINES.keySet().contains(temp[i])) {
							bdPlOrder.add(temp[i]);
						}
					}
				}
			}
			
			String bdInOrder = getString(initappJsonObject, "bdinorder", "");
			// Same filtering as bdPlOrder, for the content-area order, assigned through this
			// because the local string shadows the field.
			this.bdInOrder = new ArrayList<String>();
			if (!StringUtils.isEmpty(bdInOrder)) {
				String[] bd= bdInOrder.split(",");
				if (!StringUtils.isEmptyArray(bd, 1)) {
					for (int i = 0; i < bd.length; i++) {
						if (Constants.AD_ENGINES.keySet().contains(bd[i])) {
							this.bdInOrder.add(bd[i]);
						}
					}
				}
			}
			
			vldl = getString(initappJsonObject, "vldl");
			did = getString(initappJsonObject, "did");
			openQs = getString(initappJsonObject, "open_qs");
			openQm = getString(initappJsonObject, "open_qm");
			pushApp = getString(initappJsonObject, "push_app");
			// The qyid and cupid_uid values are stored only when non-empty, so an absent value
			// keeps the earlier preference.
			String qyidString = getString(initappJsonObject, "qyid");
			if(!StringUtils.isEmpty(qyidString))
			{
				SharedPreferencesFactory.set(context, "QIYI_QIYIID", qyidString);
			}
			
			String cupidUidString = getString(initappJsonObject, "cupid_uid");
			if(!StringUtils.isEmpty(cupidUidString))
			{
				SharedPreferencesFactory.set(context, "CUP_ID", cupidUidString);
			}
			
			pluginTime = getLong(initappJsonObject, "plugin_t", 0);
			Logger.log("plugin", "this.mPluginTime:" + pluginTime);
			soup = getInt(initappJsonObject, "soup", 0);
			// The so configuration is read only when soup is 1. A parse failure inside this block
			// is not caught locally, so it ends the whole parse.
			if (soup ==1) {
				String soString = getString(initappJsonObject, "so", "");
				JSONObject soJson = new JSONObject(StringUtils.decoding(soString));
				JSONObject myJsobObject = getJSONObject(soJson, "so");
				soVersion = getString(myJsobObject, "ver");
				JSONArray libArray = getJSONArray(myJsobObject, "lib");
				soLibs = new ArrayList<SoLibrary>();
				for (int i = 0; i < libArray.length(); i++) {
					SoLibrary soLibrary = new SoLibrary();
					JSONObject jsonObjectLib = libArray.getJSONObject(i);
					soLibrary.name = jsonObjectLib.getString("name");
					soLibrary.url = jsonObjectLib.getString("url");
					soLibrary.crc = jsonObjectLib.getString("crc");
					// contains relies on SoLibrary's equality, so an entry it already finds in the
					// list is skipped.
					if (!soLibs.contains(soLibrary)) {
						soLibs.add(soLibrary);
					}
				}
			}
			mp4AdTimeout = readInt(initappJsonObject, "mp4_ad_to", 5);
			predownload = getString(initappJsonObject, "predownload", "");
			if(!StringUtils.isEmpty(predownload)){
				// Entries are separated by "||" and each holds space-separated parts. The third
				// part becomes the preference key and the first two, joined by a space, become the
				// value. An entry with fewer than three parts throws into the outer catch and ends
				// parsing.
				String[] predownloads = predownload.split("\\|\\|");
				if(predownloads!=null && predownloads.length>0){
					SharedPreferences.Editor e = context.getSharedPreferences("predownload", Context.MODE_PRIVATE).edit();
					for(int i=0; i<predownloads.length;i++){
						String[] params = predownloads[i].split(" ");
						e.putString(params[2], params[0]+" "+params[1]);
					}
					// Written to the preference file named predownload with a single commit, after
					// all entries are put.
					e.commit();
				}
			}
			app_url = getString(initappJsonObject, "app_url", null);
			D = getString(initappJsonObject, "D", null);
			ai = getString(initappJsonObject, "ai", null);
			bd = getString(initappJsonObject, "bd", null);
			upgradeIcon = getString(initappJsonObject, "upgrade_icon", null);
			upgradeVersion = getString(initappJsonObject, "upgrade_version", null);
			upgradeType = getInt(initappJsonObject, "upgrade_type", 0);
			discountText = getString(initappJsonObject, "discount_text", null);
			JSONObject upgradeJson = getJSONObject(initappJsonObject, "upgrade_info");
			if (upgradeJson != null) {
				upgradeInfo = new UpgradeInfo();
				upgradeInfo.name = getString(upgradeJson, "name", null);
				upgradeInfo.content = getString(upgradeJson, "content", null);
				upgradeInfo.url = getString(upgradeJson, "url", null);
				upgradeInfo.downloadUrl = getString(upgradeJson, "download_url", null);
			}
			// Reset to 0 on every parse; nothing here reads it back.
			appUrlState = 0;
			upto91 = getInt(initappJsonObject, "upto91", 0);
			/**
			 * 新增广播互动接口
			 */
			h5BroEnabled = (getInt(initappJsonObject, "searchh5bro", 0) == 1) || Logger.isDebug();
			// Enabled when searchh5bro is 1, or always in debug builds.
			if (h5BroEnabled) {
				if (initappJsonObject.has("h5broapp")) {
					JSONObject h5BroObject = getJSONObject(initappJsonObject, "h5broapp");
					h5BroConfig = new H5BroadcastConfig(this);
					if (null != h5BroObject) {
						h5BroConfig.priority = getInt(h5BroObject, "bro_pri", 1);
						int broMax = getInt(h5BroObject, "bro_max", -1);
						// A bro_max of -1, which is also the default, means no limit and becomes
						// Integer.MAX_VALUE.
						h5BroConfig.maxCount = (broMax == -1) ? Integer.MAX_VALUE : broMax;
						h5BroConfig.downloadUrl = getString(h5BroObject, "bro_download", "");
						h5BroConfig.name = getString(h5BroObject, "bro_name", "");
						h5BroConfig.imageUrl = getString(h5BroObject, "bro_img", "");
						h5BroConfig.packageName = getString(h5BroObject, "bro_package", "");
						// Debug builds force a duration of 1, whatever the server sends.
						h5BroConfig.duration = Logger.isDebug() ? 1 : getInt(h5BroObject, "bro_dur", 0);
					}
				}
				// Turns the feature off when there is no config or when any of download URL, name,
				// image or package is empty.
				if (h5BroConfig == null || StringUtils.isEmpty(h5BroConfig.downloadUrl)
						|| StringUtils.isEmpty(h5BroConfig.name) || StringUtils.isEmpty(h5BroConfig.imageUrl)
						|| StringUtils.isEmpty(h5BroConfig.packageName)) {
					h5BroEnabled = false;
				}
			}
			shopIco = getString(initappJsonObject, "shop_ico","");
			shopPackage = getString(initappJsonObject, "shop_package","");
			shopName = getString(initappJsonObject, "shop_name","");
			daemonP = getInt(initappJsonObject, "daemon_p",0);
			shopDownUrl = getString(initappJsonObject,"shop_downurl","");
			if(!StringUtils.isEmpty(did) && (did.length()> 16)){
				// Drops 8 characters from each end when the id is longer than 16. For example, a
				// 20-character value keeps characters 8 to 11, four characters in all.
				did = did.substring(8, did.length()-8);
			}
			sign = getString(initappJsonObject, "sign", "0");
			// Maps the server value to a count: "0" becomes Integer.MAX_VALUE as a string (no
			// limit), "-1" becomes "0", and the default is "5".
			downloadLimit = getString(initappJsonObject, "download_limit", "5");
			if ("0".equals(downloadLimit)) {
				downloadLimit = String.valueOf(Integer.MAX_VALUE);
			} else if ("-1".equals(downloadLimit)) {
				downloadLimit = "0";
			}
			vipShowAd = getString(initappJsonObject, "vip_show_ad");
			bdPay = getString(initappJsonObject, "bd_pay");
			csConfig = getString(initappJsonObject, "cs");
			tshType=getString(initappJsonObject, "tsh_type","");
			setIdsString(getString(initappJsonObject, "dp"));
			tsType=getString(initappJsonObject, "ts_type","");
			// Uses its own current value as the default, so an absent key keeps the earlier time.
			vConfigUptime = getLong(initappJsonObject, "v_config_uptime", vConfigUptime);
			adBin = getString(initappJsonObject, "ad_bin", "0");
			adUrl = getString(initappJsonObject, "ad_url");
			dName = getString(initappJsonObject, "dname");
			gpad  = getInt(initappJsonObject, "gpad",0);
			ppsLog = getInt(initappJsonObject, "ppslog",-1);
			crc = getInt(initappJsonObject, "crc",0);
			unReason = getInt(initappJsonObject, "unreason",0);
			unUrl = getString(initappJsonObject, "unurl","");
			backUrl = getString(initappJsonObject, "back_url", "");
			// The skin and the two rc values are written to preferences only when their keys are
			// present.
			if (initappJsonObject.has("skin")) {
				skin = getInt(initappJsonObject, "skin", 0);
				SharedPreferencesFactory.setThemeConfig(context, skin);
			}

			if(initappJsonObject.has("rc_per_day"))
			{
				rcPerDay = getInt(initappJsonObject, "rc_per_day",0);
				SharedPreferencesFactory.set(context, "default_tips_rc_c", rcPerDay);
			}
			if(initappJsonObject.has("rc_control"))
			{
				rcControl = getInt(initappJsonObject, "rc_control",1);
				Logger.logE("PhonePlayRecordUi", "this.rc_control="+rcControl);
				SharedPreferencesFactory.set(context, "default_rc_server", rcControl);
			}

			// Split on a single "|". For example, "a|b" gives [a, b].
			String backUrls2 = URLDecoder.decode(getString(initappJsonObject, "back_url2",""));
			if(!StringUtils.isEmpty(backUrls2))
				backUrls = backUrls2.split("\\|");
			selfMade = URLDecoder.decode(getString(initappJsonObject, "self_made",""));
			crcIp   = getString(initappJsonObject, "crcip","0");
			slotsConfig = getString(initappJsonObject, "solts");
			//短信抢码配置
			sms = getString(initappJsonObject, "sms","");
			if(!StringUtils.isEmpty(sms)){
				SharedPreferencesFactory.setRegisterSmsSendNumber(context, sms);
			}

			// The start fields are overwritten only when start is an object. The third-party popup
			// fields below are replaced only when third_pic_url is present.
			if (initappJsonObject.has("start")) {
				JSONObject startJson = getJSONObject(initappJsonObject, "start");
				if(null != startJson){
					startConfig.startTime = getString(startJson, "s_p_d");
					startConfig.endTime = getString(startJson, "e_p_d");
					startConfig.picUrl = getString(startJson, "p_url");
					startConfig.pic3Url = getString(startJson, "p_3_url");
				}
			}

			if (initappJsonObject.has("third_pic_url")) {
				thirdAppConfig.startTime = getString(initappJsonObject, "third_app_start");
				thirdAppConfig.endTime = getString(initappJsonObject, "third_app_end");
				thirdAppConfig.picUrl = getString(initappJsonObject, "third_pic_url");
				thirdAppConfig.packageName = getString(initappJsonObject, "third_app_pn");
				thirdAppConfig.appUrl = getString(initappJsonObject, "third_app_url");
				thirdAppConfig.name = getString(initappJsonObject, "third_name");
			}

			//vipvr广告
			vipVr = URLDecoder.decode(getString(initappJsonObject, "vipvr"),"utf-8");
			// Always stored, as an empty string when vipvr is absent.
			SharedPreferencesFactory.setVipvr(context, vipVr);

			if (initappJsonObject.has("client")) {
				JSONObject clientJson = getJSONObject(initappJsonObject, "client");
				if (null != clientJson) {
					// Defaults to "2" when client exists but has no device_type.
					deviceType = getString(clientJson, "device_type", "2");
					SharedPreferencesFactory.setDeviceType(context, deviceType);
				}
			}
			if (initappJsonObject.has("btips")) {
				btips = (getInt(initappJsonObject, "btips", 0));
			}

			if (initappJsonObject.has("relea_t")) {
				releaseTime = getString(initappJsonObject, "relea_t");
			}
			
			// This block has its own catch, and the new VersionInfo replaces the field only after
			// every read succeeds, so a failure keeps the earlier one and parsing continues.
			if (initappJsonObject.has("version")) {
				try {
					VersionInfo versionInfo = new VersionInfo();
					JSONObject object = getJSONObject(initappJsonObject, "version");
					if (null != object) {
						versionInfo.newVersion = getString(object, "newversion");
						versionInfo.type = getInt(object, "type");
						versionInfo.url = getString(object, "url");
						versionInfo.changes = getString(object, "changes");
						VersionInfo.setAppMd5(versionInfo, getString(object, "appmd5"));
						VersionInfo.setTaskId(versionInfo, getString(object, "task_id"));	//下载任务ID
						this.versionInfo = versionInfo;
					}
				} catch (Exception e) {
					Logger.log("chu", "initLogin:version: exception is " + e.getMessage());
				}
			}
			Log.d("InitApp", "thread is " + Thread.currentThread().getName());
			// Uses the context, which is why setContext must run first.
			Log.d("InitApp", "is main thread  " + (Thread.currentThread().getId() == context.getMainLooper().getThread().getId()));
			// Each tab default is stored only when its key is present. The fallbacks "rec" and
			// "find" apply when the key exists but its value cannot be read.
			if (initappJsonObject.has("show_df_tab")) {
				showDfTab = getString(initappJsonObject, "show_df_tab", "rec");
				SharedPreferencesFactory.set(context, "show_df_tab", showDfTab);
				Log.d("InitApp", "show_df_tab is " + showDfTab);
			}
			if (initappJsonObject.has("show_df_tab_tw")) {
				showDfTabTw = getString(initappJsonObject, "show_df_tab_tw",  "rec");
				SharedPreferencesFactory.set(context, "show_df_tab_tw", showDfTabTw);
				Log.d("InitApp", "show_df_tab_tw is " + showDfTabTw);
			}
			if (initappJsonObject.has("second_df_tab")) {
				secondDfTab = getString(initappJsonObject, "second_df_tab",  "find");
				SharedPreferencesFactory.set(context, "second_df_tab", secondDfTab);
				Log.d("InitApp", "second_df_tab is " + secondDfTab);
			}
			if (initappJsonObject.has("kl")) {
				kl = getString(initappJsonObject, "kl");
			}
			
			if (initappJsonObject.has("ppspack")) {
				ppsPack = getString(initappJsonObject, "ppspack");
			}
			if (initappJsonObject.has("ppsurl")) {
				ppsUrl = getString(initappJsonObject, "ppsurl");
			}
			if (initappJsonObject.has("ppsinstall")) {
				ppsInstall = getInt(initappJsonObject, "ppsinstall");
			}
			adJson = getString(initappJsonObject, "adjson");
			adPic = getString(initappJsonObject, "adpic");
			adPic2 = getString(initappJsonObject, "adpic2");
			
			findMenu = getLong(initappJsonObject, "findmenu");
			myMenu = getLong(initappJsonObject, "mymenu");
			listC = getInt(initappJsonObject, "listc");
			ind1 = getString(initappJsonObject, "ind1");
			ind2 = getString(initappJsonObject, "ind2");
			seaInColor = getInt(initappJsonObject, "sea_in_color");
			Log.d("InitApp", "mSeaInColor =" + seaInColor);
			
			act = getInt(initappJsonObject, "act");
			//根据服务器返回处理拍宝上报开关逻辑
			int isOpen = getInt(initappJsonObject, "open_pb");
			// Any value other than 1, including an absent key (read as 0), turns the setting off.
			if(1 == isOpen){
				SharedPreferencesFactory.setAdPiBaoStatus(context, true);
			}else{
				SharedPreferencesFactory.setAdPiBaoStatus(context, false);
			}
			
			//根据服务器返回处理Game Mode开关
			int isGameOpen = getInt(initappJsonObject, "open_gameh5");
			if(1 == isGameOpen){
				SharedPreferencesFactory.setPPSGameStatus(context, true);
			}else{
				SharedPreferencesFactory.setPPSGameStatus(context, false);
			}
			
			//获取到跟红点相关的数据
			redDot = getString(initappJsonObject, "reddot");
			// Entries must have exactly two colon-separated parts; other entries are skipped. For
			// example, "3:1,5:0" puts 3→1 and 5→0. A non-numeric part stops the remaining entries
			// in the local catch.
			if (redDot != null && !StringUtils.isEmpty(redDot)) {
				try {
					String[] tempRedDot = redDot.split(",");
					for(int i=0;i<tempRedDot.length;i++){
						String[] tmp = tempRedDot[i].split(":");
						if(tmp.length == 2){
							redDotMap.put(Integer.parseInt(tmp[0]), Integer.parseInt(tmp[1]));
						}
					}
				} catch (Exception e) {
					Logger.log("chu", "initLogin:reddot: exception is " + e.getMessage());
				}
			}
			faceUrl = getString(initappJsonObject, "faceurl");
			int hYBControl = getInt(initappJsonObject, "yingbang_control", -1);
			Logger.logE("qiyippsplay", "initLogin: yingbang_control " + hYBControl);	
			// The default of -1 leaves the stored preference unchanged; only 0 and 1 write it.
			if (hYBControl == 0) {
				SharedPreferencesFactory.set(context, "Ying_Bang_Control", false);
			} else if (1 == hYBControl) {
				SharedPreferencesFactory.set(context, "Ying_Bang_Control", true);
			}
			homeTopMenuUpdateTime = getString(initappJsonObject, "home_top_menu_time");
			String oHomeTopMenuUpdateTime = SharedPreferencesFactory.getHomeTopMenuUpdateTime(context);
			// Written only when the value differs from the stored one; the tag-list time below
			// works the same way.
			if (!oHomeTopMenuUpdateTime.equals(homeTopMenuUpdateTime)) {
				SharedPreferencesFactory.setHomeTopMenuUpdateTime(context, homeTopMenuUpdateTime);
			}
			skinTime = getLong(initappJsonObject, "skin_time");
			
			tagUpTime = getString(initappJsonObject, "taguptime");
			String oldTagUpTime = SharedPreferencesFactory.getHomeCateListUpdateTime(context);
			
			if (!oldTagUpTime.equals(tagUpTime)) {
				SharedPreferencesFactory.setHomeCateListUpdateTime(context,tagUpTime);
			}

			qiso = getString(initappJsonObject, "qiso");
			
			// When req_time is missing, no ReqTimeConfig is created.
			JSONObject oReqTimeObject = getJSONObject(initappJsonObject, "req_time");
			if (null != oReqTimeObject) {
				reqTime = new ReqTimeConfig(this);
				reqTime.defaultExpTime = getInt(oReqTimeObject, "default_exp_time");
				reqTime.defaultStepTime = getInt(oReqTimeObject, "default_step_time");
			}

			// Without a result object, the VIP response is not read either.
			if (null == result) {
				return this;
			}

			JSONObject data = getJSONObject(result, "data");
			resultCode = getString(result, "code");
			resultMsg = getString(result, "msg");
			// "A00000" fills the user fields from data. If data is absent, getString returns empty
			// strings. "A00005" instead sets the shared changed-passport flag.
			if (!StringUtils.isEmpty(resultCode) && resultCode.equals("A00000")) {
				uid = getString(data, "uid");
				uname = getString(data, "uname");
				icon = getString(data, "icon");
				cookieQencry = getString(data, "cookie_qencry");
				phone = getString(data, "phone");
			} else if (!StringUtils.isEmpty(resultCode) && resultCode.equals("A00005")) {
				QYVideoLib.setHaveChangedPassport(true);
			}

			// 解析vip信息
			JSONObject vipResp = null;
			// The VIP block is read only after initapp and result were both present.
			if (responseJsonObject != null) {
				vipResp = getJSONObject(responseJsonObject, "vip_resp");
			}
			if (null == vipResp) {
				return this;
			}
			// Code and msg are read from the VIP response itself; level, type, deadline and the
			// rest come from its data object.
			JSONObject vipData = getJSONObject(vipResp, "data");
			VipInfo vipInfoTmp = new VipInfo();
			vipInfoTmp.code = getString(vipResp, "code");
			vipInfoTmp.msg = getString(vipResp, "msg");
			if (vipData != null) {
				vipInfoTmp.level = getString(vipData, "level");
				vipInfoTmp.status = getString(vipData, "status");
				
				vipInfoTmp.vType = getString(vipData, "v_type");
				vipInfoTmp.type = getString(vipData, "type");
				vipInfoTmp.surplus = getString(vipData, "surplus", "");
				vipInfoTmp.deadline = getString(vipData, "deadline", "");
				vipInfoTmp.payType = getString(vipData, "payType");
				vipInfoTmp.name = getString(vipData, "name", "");
				vipInfoTmp.channel = getString(vipData, "channel", "");
				vipInfoTmp.autoRenew = getString(vipData, "autoRenew", "");
				
			}
			// Replaced as a whole so readers never see partly filled VIP data.
			vipInfo = vipInfoTmp;
			
		} catch (Exception e) {
			// Catches any failure not handled by an inner try; fields set before the failure keep
			// their new values.
			e.printStackTrace();
			Log.i("initLog", "initLog3 dl");
			Logger.log("chu", "initLogin: exception is " + e.getMessage());
		}
		return this;
	}
	
	
	/**
	 * Turns an array of {k, v} objects into a map. Elements that are not objects, or that have an
	 * empty key or value, are skipped, and a later duplicate key overwrites an earlier one. A null
	 * or empty array gives an empty map.
	 */
	private HashMap<String, String> parseMap(JSONArray jsonArray){
		HashMap<String, String> map = new HashMap<String, String>();
		if(jsonArray !=null 
				&& jsonArray.length()>0
				&& map!=null){
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jarray = null;
				try {
					jarray = jsonArray.getJSONObject(i);
				}catch (JSONException e) {
					jarray = null;
				}
				if(jarray!=null){
					String key = getString(jarray, "k","");
					String value = getString(jarray, "v", "");
					if(!StringUtils.isEmpty(key)
							&& !StringUtils.isEmpty(value)){
						map.put(key, value);
					}
				}
			}
		}
		return map;	
	}

	/**
	 * Required before parseJson. It replaces the context used for every preference read and write.
	 */
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * Ignores a null context or empty value. A value that is not a number is logged and not
	 * stored, and only its slot is skipped.
	 */
	protected void saveNetworkChangeTime(Context context, String value, int index) {
		if (null == context || StringUtils.isEmpty(value)) {
			return;
		}
		try {
			long timesmap = Long.valueOf(value);
			SharedPreferencesFactory.set(context, "NetworkChangeBroadcast_V" + index, timesmap);
		} catch (Exception e) {
			Logger.log("error", "e:" + e);
		}
	}

	/**
	 * When the map is empty, it is rebuilt from the array that parseAngleIcons last stored in
	 * preferences. A missing or unparsable stored string leaves it empty rather than null.
	 */
	public HashMap<String,String> getAngleIcons(Context context){
		if(null==angleIcons){
			angleIcons = new HashMap<String, String>();
		}
		if(angleIcons.isEmpty() && null != context){
			String strIcons = SharedPreferencesFactory.get(context,"ANGLE_ICONS2_IN_INIT_APP", null);
			if(!StringUtils.isEmpty(strIcons)) {
				try {
					JSONArray jsonArray  = new JSONArray(strIcons);
					angleIcons = parseMap(jsonArray);
				} catch (JSONException e) {
					if (Logger.isDebug()) {
						e.printStackTrace();
					}
				}
			}
		}
		return angleIcons;
	}

	/**
	 * Stores the raw angle_ico_2 array only when present, then rebuilds angleIcons from it. A
	 * missing array still resets angleIcons to an empty map.
	 */
	public void parseAngleIcons(JSONObject initappJsonObject){
		JSONArray jsonArray = getJSONArray(initappJsonObject, "angle_ico_2");
		if(null!=jsonArray){
			SharedPreferencesFactory.set(context, "ANGLE_ICONS2_IN_INIT_APP", jsonArray.toString());
		}
		angleIcons = parseMap(jsonArray); 
		parseIconArray(jsonArray);
	}

	/**
	 * 解析角标图标列表并更新动态图标
	 * @param jsonArray
	 */
	private void parseIconArray(JSONArray jsonArray) {
		HashMap<String, ICON> tempMap = new HashMap<String, ICON>();
		// The resolver is updated only for a non-empty array, so a missing array leaves its
		// earlier icons in place. Entries with an empty k are skipped, and a duplicate k keeps the
		// last one.
		if(jsonArray !=null && jsonArray.length()>0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jarray = null;
				try {
					jarray = jsonArray.getJSONObject(i);
				}catch (JSONException e) {
					e.printStackTrace();
					jarray = null;
				}
				if (jarray != null) {
					String key = jarray.optString("k");
					if (!TextUtils.isEmpty(key)) {
						ICON cmsIcon = new ICON();
						cmsIcon.k = key;
						cmsIcon.v = jarray.optString("v");
						cmsIcon.w = jarray.optString("w");
						cmsIcon.h = jarray.optString("h");
						cmsIcon.twv = jarray.optString("twv");
						tempMap.put(key,cmsIcon);
					}
				}
			}
			DynamicIconResolver.updateIconMap(tempMap);
		}
	}
	
	/**
	 * Returns an empty string, not null, for a missing key or null object.
	 */
	protected String getString(JSONObject jsonObject, String tag) {
		return getString(jsonObject, tag, "");
	}

	protected String getString(JSONObject jsonObject, String tag, String defaultValue) {
		if (jsonObject == null || StringUtils.isEmpty(tag)) {
			return defaultValue;
		}
		try {
			if (jsonObject.has(tag)) {
				// Reached only when the key exists; a missing key falls through to the default.
				return StringUtils.maskNull(jsonObject.optString(tag, defaultValue));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * Returns 0 for a missing key, a null object or a value that is not a number.
	 */
	protected int getInt(JSONObject jsonObject, String tag) {
		return getInt(jsonObject, tag, 0);
	}
	
	/**
	 * The same logic as the three-argument getInt.
	 */
	protected int readInt(JSONObject jsonObject, String tag, int defaultValue) {
		if (jsonObject == null || StringUtils.isEmpty(tag)) {
			return defaultValue;
		}
		try {
			if (jsonObject.has(tag)) {
				return jsonObject.optInt(tag, defaultValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	protected long getLong(JSONObject jsonObject, String tag) {
		return getLong(jsonObject, tag, 0);
	}

	
	/**
	 * optLong returns the default when the value cannot be read as a number.
	 */
	protected long getLong(JSONObject jsonObject, String tag, long defaultValue) {
		if (jsonObject == null || StringUtils.isEmpty(tag)) {
			return defaultValue;
		}
		try {
			if (jsonObject.has(tag)) {
				return jsonObject.optLong(tag, defaultValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * optJSONObject on a null jsonObject throws and is caught here, so lookups under a missing parent
	 * yield null instead of failing.
	 */
	protected JSONObject getJSONObject(JSONObject jsonObject, String tag) {
		JSONObject result = null;
		try {
			result = jsonObject.optJSONObject(tag);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns defaultValue on a null object, empty tag, missing key or a value that is not a
	 * number.
	 */
	protected int getInt(JSONObject jsonObject, String tag, int defaultValue) {
		if (jsonObject == null || StringUtils.isEmpty(tag)) {
			return defaultValue;
		}
		try {
			if (jsonObject.has(tag)) {
				return jsonObject.optInt(tag, defaultValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
	/**
	 * Handles a null jsonObject the same way getJSONObject does.
	 */
	protected JSONArray getJSONArray(JSONObject jsonObject, String tag) {
		JSONArray result = null;
		try {
			result = jsonObject.optJSONArray(tag);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Stores the raw string, then rebuilds idList from its comma parts, passing -1 to toInt as the
	 * fallback. An empty id leaves idList unchanged.
	 */
	public void setIdsString(String id){
		idsString = id;
		if(!StringUtils.isEmpty(idsString)){
			idList = new ArrayList<Integer>();
			String[] idss=idsString.split(",");
			if(!StringUtils.isEmptyArray(idss)){
				for(String s:idss){
					idList.add(StringUtils.toInt(s, -1));
				}
			}
		}
	}
}
