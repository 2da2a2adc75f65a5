/*
 * Loads the native player libraries and decides which playback core is active, keeping all state
 * in one shared instance. initAndLoad first compares the stored app version with the installed
 * one, which may resync the library info. It then reads the core type and library list from
 * LibInfoProvider, and either initializes the native player (core types "1" and "5") or loads each
 * listed library directly. soList must therefore be filled before buildModulePathJson or
 * loadSoFallback runs. activateCore later publishes the chosen core to QYVideoLib and broadcasts
 * it, but only once initDone is set and no player is open.
 */
package org.velreren.android.coreplayer.library;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.iqiyi.player.nativemediaplayer.Platform;
import com.iqiyi.player.nativemediaplayer.PlayerInitParam;
import com.iqiyi.player.nativemediaplayer.WhiteList;

import hessian._R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.LibrarysObject;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.utils.HelpFunction;
import org.velreren.basecore.utils.StringUtils;

import tv.pps.jnimodule.localserver.EmsVodInterface;

public class CoreLoader {
	/**
	 * Monitor for the inner null check in getInstance.
	 */
	private static final Object lock = new Object();
	private static CoreLoader instance;

	/**
	 * Set by onEnterPlayer and cleared by onExitPlayer; while true, activateCore refuses to switch
	 * cores.
	 */
	private boolean playing = false;
	/**
	 * Decides which of the two callback methods notifyCallback fires.
	 */
	private boolean asyncEnabled = false;
	/**
	 * Cleared at the start of initAndLoad and set at its end, so activateCore cannot publish a
	 * core while loading is half done.
	 */
	private boolean initDone = false;
	/**
	 * Guards InitializeIQiyiPlayer so native init runs once; linkage errors in initNativeCore and
	 * unloadPlayer reset it, so the next initNativeCore call tries again.
	 */
	private boolean libInitialized = false;
	/**
	 * First element of the "_KERNEL_ID" entry; stays null, or keeps its earlier value, when
	 * collectSoList gets no map.
	 */
	private String coreType = null;
	/**
	 * Every library entry of every key, in map order; an entry is either a bare name or a path
	 * that contains ".so".
	 */
	private ArrayList<String> soList;
	/**
	 * Set at most once per tag by pickCorePath, and only for core type "1".
	 */
	private String corePathFive;
	private String corePathSix;
	/**
	 * Replaced by buildModulePathJson and then extended by buildModuleJson; holds "{}" until the
	 * first build.
	 */
	private JSONObject modulePathJson = new JSONObject();
	/**
	 * Cache for findLibPath, filled lazily from listValidLibs and emptied by unloadTvCoreSo.
	 */
	private List<String> libPaths = new ArrayList<String>();
	private LoaderState loaderState = null;
	private LoadCallback callback;
	/**
	 * Earlier app versions for checkAppVersion; a stored version found here skips the resync.
	 */
	private final int[] versionList = new int[]{};

	private CoreLoader() {
		loaderState = new LoaderState(this);
	}

	/**
	 * Adds a comma after every element, so {"a","b"} gives "a,b," and an empty array gives "";
	 * used only in log text.
	 */
	private String joinWithComma(String[] arr) {
		StringBuilder sb = new StringBuilder();
		for (String str : arr) {
			sb.append(str).append(",");
		}

		return sb.toString();
	}

	/**
	 * The method is itself synchronized, so callers already run one at a time; the instance is
	 * created on the first call.
	 */
	public static synchronized CoreLoader getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new CoreLoader();
				}
			}
		}
		return instance;
	}


	/**
	 * Acts only for core type "1" with a non-empty array: tag "6" or "5" resolves the first entry
	 * through CrcChecker into the matching field, and a field that already has a value is never
	 * overwritten.
	 */
	private void pickCorePath(Context context, String coreType, String tag, String[] corePathArr) {
		if ("1".equals(coreType) && !StringUtils.isEmptyArray(corePathArr)) {
			if ("6".equals(tag) && StringUtils.isEmpty(corePathSix)) {
				corePathSix = CrcChecker.getCorePath(context, corePathArr[0], tag);
			}

			if ("5".equals(tag) && StringUtils.isEmpty(corePathFive)) {
				corePathFive = CrcChecker.getCorePath(context, corePathArr[0], tag);
			}
		}
	}


	/**
	 * Rebuilds QYVideoLib.mRateList from "play_res" in the fixed order 128, 4, 8, 16 whatever the
	 * JSON order, dropping other values: [16,4,99] gives entries 4 then 16. "dl_res" becomes a
	 * comma string with a trailing comma, so [4,16] gives "4,16,". Malformed JSON only prints a
	 * trace, and changes already made stay.
	 */
	public static void parseRateConfig(String rateConfigStr) {
		if (rateConfigStr != null) {
			try {
				Map<Integer, _R> tmpRateMap = new HashMap<Integer, _R>();
				JSONObject jsonObject = new JSONObject(rateConfigStr);
				//解析清晰度信息
				if (jsonObject.has("play_res")) {
					JSONArray arr = jsonObject.getJSONArray("play_res");
					if (arr != null && arr.length() > 0) {
						// The list is cleared only when the array has entries, so an empty
						// "play_res" keeps the previous list.
						QYVideoLib.mRateList.clear();
						for (int i = 0; i < arr.length(); i++) {
							_R resInfo = new _R();
							resInfo.r_t = arr.getInt(i);
							resInfo.rt = arr.getInt(i);
							// Keyed by value, so duplicates collapse to one entry.
							tmpRateMap.put(resInfo.r_t, resInfo);
						}
						if (tmpRateMap.containsKey(128)) {
							QYVideoLib.mRateList.add(tmpRateMap.get(128));
						}
						if (tmpRateMap.containsKey(4)) {
							QYVideoLib.mRateList.add(tmpRateMap.get(4));
						}
						if (tmpRateMap.containsKey(8)) {
							QYVideoLib.mRateList.add(tmpRateMap.get(8));
						}
						if (tmpRateMap.containsKey(16)) {
							QYVideoLib.mRateList.add(tmpRateMap.get(16));
						}
					}
				}
				//解析下载清晰度信息
				if (jsonObject.has("dl_res")) {
					JSONArray arr = jsonObject.getJSONArray("dl_res");
					if (arr != null && arr.length() > 0) {
						QYVideoLib.download_rate = "";
						for (int i = 0; i < arr.length(); i++) {
							QYVideoLib.download_rate += arr.getInt(i) + ",";
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts from a fresh empty soList on every call, so a null map leaves no libraries to load
	 * and initAndLoad falls back to the system core.
	 */
	private void collectSoList(Context context) {
		soList = new ArrayList<String>();
		LibInfoProvider libInfoProvider = LibInfoProvider.getInstance(context);
		LinkedHashMap<String, String[]> kernelInfoMap = libInfoProvider
				.getLibInfoMap();
		if (kernelInfoMap == null) {
			org.velreren.android.corejar.log.Logger.e("qiyippsplay", "动态库加载信息为空  走默认模式" + " 0");
		} else {
			// Assumes the map holds "_KERNEL_ID" with at least one element; removing it keeps the
			// id out of the library loop below.
			coreType = kernelInfoMap.get("_KERNEL_ID")[0];
			kernelInfoMap.remove("_KERNEL_ID");

			Set<String> keySet = kernelInfoMap.keySet();

			for (String key : keySet) {
				String[] corePathArr = kernelInfoMap.get(key);
				// The map key serves as the tag that decides which core path field gets filled.
				pickCorePath(context, coreType, key, corePathArr);
				org.velreren.android.corejar.log.Logger.b("qiyippsplay", "初始化 zip ：", "key: " + key + ",value:" + joinWithComma(corePathArr));
				for (String so : corePathArr) {
					soList.add(so);
					org.velreren.android.corejar.log.Logger.b("qiyippsplay", "初始化 zip中的so ：", "so : " + so);
				}
			}
			org.velreren.android.corejar.log.Logger.e("qiyippsplay", "初始化完毕");
		}
	}


	/**
	 * Returns false for an empty path or when the loader throws one of the three linkage errors
	 * caught here; other throwables propagate.
	 */
	private boolean loadLibrary(String path) {
		if (StringUtils.isEmpty(path)) {
			return false;
		}
		boolean rs = true;
		try {
			NativeLibLoader.getInstance().loadLibrary(path);
		} catch (UnsatisfiedLinkError e) {
			org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "异常 " + e.getMessage());
			rs = false;
		} catch (NoSuchFieldError e) {
			org.velreren.android.corejar.log.Logger.c("qiyippsplay", "动态加载", "异常 " + e.getMessage());
			rs = false;
		} catch (NoSuchMethodError e) {
			org.velreren.android.corejar.log.Logger.c("qiyippsplay", "动态加载", "异常 " + e.getMessage());
			rs = false;
		}
		return rs;
	}


	/**
	 * Accepts an entry only when its zip exists, its size and CRC match, its unzip directory
	 * exists and the registry reports that directory complete; a failed check skips only that
	 * entry. An empty info list gives an empty result.
	 */
	private List<String> listValidLibs(Context context) {
		List<String> libPathList = new ArrayList<String>();
		List<LibrarysObject> objList = CrcChecker.getLibInfoList(context);
		if (StringUtils.isEmptyList(objList)) {
			Logger.a("lib info", " list is empty ");
			return libPathList;
		}
		Logger.a("lib info", " list is = " + StringUtils.isEmptyList(objList));
		for (LibrarysObject obj : objList) {
			//读取zip路径
			String zipPath = CrcChecker.getZipPath(context, obj);
			Logger.a("lib info", "zipPath = " + zipPath);
			File zipF = new File(zipPath);
			if (zipF.exists()) {

				boolean fileSizeCheckRet = CrcChecker.checkFileSize(obj.fileSize, zipF);
				Logger.a("lib info", "zip文件：" + zipPath + "，校验文件大小结果：" + fileSizeCheckRet);
				if (fileSizeCheckRet) {
					boolean crcCheckRet = CrcChecker.checkCrc(zipF, obj.crcValue);
					Logger.a("lib info", "zip文件：" + zipPath + "，CRC校验结果：" + crcCheckRet);
					if (crcCheckRet) {
						//读取解压目录
						String dir = CrcChecker.getUnzipDir(zipPath);
						Logger.a("lib info", "dir = " + dir);
						File dirF = new File(dir);
						if (dirF.exists()) {
							boolean dirCheckRet = SoLibraryRegistry.isTypeComplete(dirF, obj.zipId);
							Logger.a("lib info", "zip文件：" + zipPath + "，存在解压目录并checksum目录下所有so结果：" + dirCheckRet);
							if (dirCheckRet) {
								// Each accepted entry adds all of its prefixed library names, in
								// registry order.
								String[] libNames = SoLibraryRegistry.prefixLibNames(obj.zipId, dir);
								if (!StringUtils.isEmptyArray(libNames)) {
									//放入列表
									for (String lib : libNames) {
										Logger.a("lib info", "add so : " + lib);
										libPathList.add(lib);
									}
								}
							}
						} else {
							Logger.a("lib info", "dirF not exists");
						}
					} else {
						Logger.a("lib info", "校验CRC 不匹配");
					}
				} else {
					Logger.a("lib info", "校验文件大小 不匹配");
				}

			} else {
				Logger.a("lib info", "zipF not exists");
			}
		}
		return libPathList;
	}

	//返回播放器内核错误日志
	public static String getCoreLog() {
		// Asks the native player for its log only when one of the two big-core checks passes;
		// otherwise, or on a linkage error, returns "".
		String coreLog = "";
		if (QYVideoLib.checkIsBigCore() || QYVideoLib.checkIsSimplifiedBigCore()) {
			try {
				coreLog = NativeMediaPlayer.GetLog();
			} catch (UnsatisfiedLinkError e) {
				org.velreren.android.corejar.log.Logger.b("qiyippsplay", "获取大播放内核错误日志", "异常 " + e.getMessage());
				return "";
			} catch (NoSuchFieldError e) {
				org.velreren.android.corejar.log.Logger.c("qiyippsplay", "获取大播放内核错误日志", "异常 " + e.getMessage());
				return "";
			} catch (NoSuchMethodError e) {
				org.velreren.android.corejar.log.Logger.c("qiyippsplay", "获取大播放内核错误日志", "异常 " + e.getMessage());
				return "";
			}
		}
		return coreLog;
	}

	/**
	 * Does nothing without a callback; asyncEnabled false fires onDisabled, true fires onEnabled.
	 */
	void notifyCallback() {
		if (callback != null) {
			if (!this.asyncEnabled) {
				callback.onDisabled();
			} else {
				callback.onEnabled();
			}
		}
	}

	/**
	 * Merges PlayerConfig.soUrls into the current modulePathJson, overwriting keys it shares.
	 * Returns null when there are no URLs or a put fails; entries put before the failure stay in
	 * the map.
	 */
	private String buildModuleJson() {
		String json = null;
		if (PlayerConfig.getInstance().soUrls != null &&
				PlayerConfig.getInstance().soUrls.size() > 0 &&
				modulePathJson != null) {
			for (String key : PlayerConfig.getInstance().soUrls.keySet()) {
				try {
					modulePathJson.put(key, PlayerConfig.getInstance().soUrls.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
					return json;
				}
			}
			json = modulePathJson.toString();
		}
		return json;
	}

	/**
	 * Reads the map as it stands, so it finds local entries only after buildModulePathJson has
	 * run.
	 */
	public String getModuleString(String key) {
		return StringUtils.readString(modulePathJson, key);
	}

	/**
	 * Needs API level 15 or higher. Lower levels set codec_type to 1 and clear the load flag,
	 * which activateCore later turns into core "4". Core types other than "1" and "5" return with
	 * nothing done.
	 */
	public void initNativeCore(Context context) {
		org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "大播放内核");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "大播放内核 非低端机，库加载");

			try {
				//初始化播放内核
				PlayerInitParam init_param = new PlayerInitParam();
				if ("1".equals(coreType)) {
					if (!libInitialized) {
						// For type "1" the map includes full-path entries from soList.
						init_param.module_path_json = buildModulePathJson();
						org.velreren.android.corejar.log.Logger.d("qiyippsplay", "加载播放库的JSON为： " + init_param.module_path_json);
						init_param.ad_cache_path = this.getAdCachePath();
						init_param.config_path = getConfigCachePath();
						init_param.log_path_file = Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/puma.log";
						init_param.platform = Platform.P_GPhone;
						init_param.platform_code = Utility.getPlatformCode(QYVideoLib.s_globalContext);
						init_param.print_in_console = true;
						NativeMediaPlayer.InitializeIQiyiPlayer(init_param);
						libInitialized = true;
					}
					// The whitelist is fetched only while return_code is still -1; type "1" takes
					// the whitelist library path from the module map.
					if (WhiteList.return_code == -1) {
						WhiteList.Get_Whitelist(modulePathJson.optString("libiqiyi_media_player_whitelist.so"), "http://api.video.example/video/3.0/v_codec",
								HelpFunction.getDeviceInfo(context), new WhiteListCallback());
					}
					// Runs on every call for type "1", even when native init already ran.
					loadLibrary(getModuleString("libnetdoc.so"));
				} else if ("5".equals(coreType)) {
					if (!libInitialized) {
						init_param.module_path_json = buildModulePathJson();
						// A non-empty URL map replaces the local one, because buildModuleJson adds
						// to the map just rebuilt.
						String moduleJson = buildModuleJson();
						if (!StringUtils.isEmpty(moduleJson)) {
							init_param.module_path_json = moduleJson;
						}
						org.velreren.android.corejar.log.Logger.d("qiyippsplay", "加载播放库的JSON为： " + init_param.module_path_json);
						init_param.ad_cache_path = this.getAdCachePath();
						init_param.config_path = getConfigCachePath();
						init_param.log_path_file = Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/puma.log";
						init_param.platform = Platform.P_GPhone;
						init_param.platform_code = Utility.getPlatformCode(QYVideoLib.s_globalContext);
						init_param.print_in_console = true;
						NativeMediaPlayer.InitializeIQiyiPlayer(init_param);
						libInitialized = true;
					}
					if (WhiteList.return_code == -1) {
						// Type "5" takes the whitelist library from the app's native library
						// directory rather than the module map.
						WhiteList.Get_Whitelist(QYVideoLib.s_globalContext.getApplicationInfo().nativeLibraryDir + "/" + "libiqiyi_media_player_whitelist.so",
								"http://api.video.example/video/3.0/v_codec",
								HelpFunction.getDeviceInfo(context), new WhiteListCallback());
					}
				} else {
					return;
				}
			} catch (UnsatisfiedLinkError e) {
				// Clearing libInitialized makes the next call retry native init instead of
				// treating it as done.
				EmsVodInterface.isLoadLibraryOK = false;
				libInitialized = false;
				org.velreren.android.corejar.log.Logger.c("qiyippsplay", "动态加载", "异常 " + e.getMessage());
			} catch (NoSuchFieldError e) {
				EmsVodInterface.isLoadLibraryOK = false;
				libInitialized = false;
				org.velreren.android.corejar.log.Logger.c("qiyippsplay", "动态加载", "异常 " + e.getMessage());
			} catch (NoSuchMethodError e) {
				EmsVodInterface.isLoadLibraryOK = false;
				libInitialized = false;
				org.velreren.android.corejar.log.Logger.c("qiyippsplay", "动态加载", "异常 " + e.getMessage());
			}
		} else {
			org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "大播放内核 低端机，不加载库，默认使用系统内核播放");
			WhiteList.codec_type = 1;
			EmsVodInterface.isLoadLibraryOK = false;
		}
	}


	public void setAsyncEnabled(boolean asyncEnabled) {
		this.asyncEnabled = asyncEnabled;
	}


	/**
	 * Stores the callback even when it returns early. It skips when another download is running or
	 * the VIP-free flag is set; otherwise UpdateTask runs on a new thread with this loader.
	 */
	public void checkUpdate(boolean appLaunching, LoadCallback callback) {
		this.callback = callback;
		LibInfoProvider libInfoProvider = LibInfoProvider.getInstance(QYVideoLib.s_globalContext);
		if (libInfoProvider.isDownloading()) {
			org.velreren.android.corejar.log.Logger.e("qiyippsplay", "别的线程正在下载库1");
			return;
		}
		if (PlayerConfig.getInstance().isVipFree()) {
			Logger.b("qiyippsplay", "updatelib", "from other process, should ignore !");
			return;
		}

		new Thread(new UpdateTask(this, appLaunching)).start();
	}

	/**
	 * Returns the first cached path that contains libName as a substring, so "net" matches any
	 * path containing "net"; null when the cache stays empty or nothing matches.
	 */
	public String findLibPath(String libName) {
		if (StringUtils.isEmptyList(libPaths)) {
			libPaths = listValidLibs(QYVideoLib.s_globalContext);
		}
		if (StringUtils.isEmptyList(libPaths)) {
			return null;
		}
		for (String path : libPaths) {
			if (path != null) {
				if (path.indexOf(libName) > -1) {
					return path;
				}
			}
		}
		return null;
	}

	/**
	 * Same as checkUpdate with appLaunching true and no callback.
	 */
	public void updateLib() {
		checkUpdate(true, null);
	}

	/**
	 * The order matters: checkAppVersion may resync the library info before collectSoList reads
	 * it, and initDone stays false until loading finishes.
	 */
	public void initAndLoad(Context context) {
		initDone = false;
		checkAppVersion();
		collectSoList(context);
		if (!StringUtils.isEmptyArray(soList)) {
			org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "开始动态加载");
			if ("1".equals(coreType) || "5".equals(coreType)) {
				initNativeCore(context);
			} else {
				loadSoFallback();
			}
		} else {
			org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "没有获取到so列表，默认使用系统内核");
			EmsVodInterface.isLoadLibraryOK = false;
		}
		initDone = true;
	}

	public void setLibInitialized(boolean libInitialized) {
		this.libInitialized = libInitialized;
	}

	public ArrayList<String> getSoList() {
		return soList;
	}

	/**
	 * Synchronized on the loader so concurrent resyncs run one at a time; returns the provider's
	 * result.
	 */
	public boolean syncLibs(Context context) {
		synchronized (this) {
			LibInfoProvider libInfoProvider = LibInfoProvider.getInstance(context);
			return libInfoProvider.sync(true);
		}
	}

	/**
	 * Loads soList in order and needs it non-null. Entries containing "mediacodec_pps" are skipped
	 * below API 16. Paths containing ".so" go to System.load, which needs an absolute path; bare
	 * names go to System.loadLibrary, which maps "foo" to libfoo.so. The first
	 * UnsatisfiedLinkError records the name, clears the load flag and stops, so later libraries
	 * stay unloaded.
	 */
	public void loadSoFallback() {
		org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "非大播放内核");
		String libName = null;
		for (String so : soList) {
			try {
				libName = so;
				org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "开始动态加载 ： " + so);
				if (so.contains("mediacodec_pps") && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					continue;
				}
				// 带.so的是完整路径，用System.load加载；否则按库名用System.loadLibrary加载
				if (so.indexOf(".so") > -1) {
					System.load(so);
				} else {
					System.loadLibrary(so);
				}
			} catch (UnsatisfiedLinkError e) {
				EmsVodInterface.isLoadLibraryOK = false;
				QYVideoLib.core_load_errer = libName;
				org.velreren.android.corejar.log.Logger.e("qiyippsplay", "动态加载" + libName + "异常");
				break;
			}
		}
	}

	/**
	 * Discards the previous map and rebuilds it as file name to full path. A bare "foo" gives key
	 * "libfoo.so" under nativeLibraryDir; a full path is keyed by its last segment;
	 * "libcurl_7421.so" is stored as "libcurl.so". For type "1", ["curl_7421",
	 * "/dir/libnetdoc.so"] gives {"libcurl.so": nativeLibraryDir + "/libcurl_7421.so",
	 * "libnetdoc.so": "/dir/libnetdoc.so"}. Type "5" ignores full paths, other types give "{}",
	 * and a JSON error gives null.
	 */
	public String buildModulePathJson() {

		modulePathJson = new JSONObject();
		try {
			if ("1".equals(coreType)) {
				for (String so : soList) {
					org.velreren.android.corejar.log.Logger.e("qiyippsplay", "开始动态加载 ： " + so);
					if (so.indexOf(".so") == -1) {
						String fileName = "lib" + so + ".so";
						if (fileName.equals("libcurl_7421.so")) {
							modulePathJson.put("libcurl.so", QYVideoLib.s_globalContext.getApplicationInfo().nativeLibraryDir + "/" + fileName);
						} else {
							modulePathJson.put(fileName, QYVideoLib.s_globalContext.getApplicationInfo().nativeLibraryDir + "/" + fileName);
						}
					} else {
						String fileName = so.substring(so.lastIndexOf("/") + 1);
						if (fileName.equals("libcurl_7421.so")) {
							modulePathJson.put("libcurl.so", so);
						} else {
							modulePathJson.put(fileName, so);
						}
					}
				}
			} else if ("5".equals(coreType)) {
				for (String so : soList) {
					org.velreren.android.corejar.log.Logger.e("qiyippsplay", "开始动态加载 ： " + so);
					if (so.indexOf(".so") == -1) {
						String fileName = "lib" + so + ".so";
						if (fileName.equals("libcurl_7421.so")) {
							modulePathJson.put("libcurl.so", QYVideoLib.s_globalContext.getApplicationInfo().nativeLibraryDir + "/" + fileName);
						} else {
							modulePathJson.put(fileName, QYVideoLib.s_globalContext.getApplicationInfo().nativeLibraryDir + "/" + fileName);
						}
					}
				}
			}
			return modulePathJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the current map as text, "{}" before any build.
	 */
	public String getModuleJson() {
		return modulePathJson.toString();
	}

	public boolean isAsyncEnabled() {
		return asyncEnabled;
	}

	/**
	 * The stored version defaults to 0. A resync happens only when the stored version is below the
	 * installed one and either the check flag is not "1" or the stored version is not in
	 * versionList. Example: on first run, stored 0 and installed 120 with an empty flag, so it
	 * syncs and then stores 120.
	 */
	public void checkAppVersion() {
		//检查APP升级导致的重新加载需求
		int verSharePrefences = SharedPreferencesFactory.getAppVerionForDynamocso(QYVideoLib.s_globalContext, 0);
		int newVer = Utility.getVersionCode(QYVideoLib.s_globalContext);
		if (verSharePrefences < newVer) {

			String check_flag = CrcChecker.getCheckFlag(QYVideoLib.s_globalContext);

			boolean isNeedUpSave = false;
			if (StringUtils.isEmpty(check_flag) || !"1".equals(check_flag)) {
				isNeedUpSave = true;
			} else if (versionList.length > 0) {
				// isNeedUpSave ends false only when some entry equals the stored version.
				for (int i : versionList) {
					if (i == verSharePrefences) {
						isNeedUpSave = false;
						break;
					} else {
						isNeedUpSave = true;
					}
				}
			} else {
				isNeedUpSave = true;
			}

			if (isNeedUpSave) {
				syncLibs(QYVideoLib.s_globalContext);
			}
		}
		// Any difference, including a downgrade, is written so the next launch compares against
		// the installed version.
		if (verSharePrefences != newVer) {
			SharedPreferencesFactory.setAppVerionForDynamocso(QYVideoLib.s_globalContext, newVer);
		}
	}

	/**
	 * Publishes a core only after initDone, outside the player, with the load flag set and
	 * coreType known. Core "1" or "5" with codec_type 1 publishes "4". Otherwise it switches only
	 * when coreType differs from the current core, so asking again for the same core returns
	 * false. The broadcast is sent after the update, so its extra carries the new value.
	 */
	public boolean activateCore() {

		boolean activateResult = false;
		if (initDone && !playing) {
			if (EmsVodInterface.isLoadLibraryOK) {
				if (coreType != null) {
					if (("1".equals(coreType) || "5".equals(coreType)) && WhiteList.codec_type == 1) {
						org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "大播放内核低端机时不需要判定库加载是否生效，使用系统内核");
						QYVideoLib.current_play_core = "4";
						sendCoreTypeBroadcast();
						activateResult = true;
					} else if (!coreType.equals(QYVideoLib.current_play_core)) {
						org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "播放器库加载生效: coreType = " + coreType);
						QYVideoLib.current_play_core = coreType;
						sendCoreTypeBroadcast();
						activateResult = true;
					}
				}
			}
		}
		if (!activateResult) {
			org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "播放器库加载不生效; coreType = " + QYVideoLib.current_play_core);
		}
		return activateResult;
	}


	/**
	 * Broadcasts action "qy.player.core.type" carrying the current core id.
	 */
	public void sendCoreTypeBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("current_play_core", QYVideoLib.current_play_core);
		intent.setAction("qy.player.core.type");
		QYVideoLib.s_globalContext.sendBroadcast(intent);
	}

	/**
	 * Sends the current core id under the download-finished action.
	 */
	public void sendDownloadFinishBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("current_play_core", QYVideoLib.current_play_core);
		intent.setAction("qy.player.core.dwonload.finish");
		QYVideoLib.s_globalContext.sendBroadcast(intent);
	}

	public void onEnterPlayer() {
		org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "进入播放器");
		this.playing = true;
	}

	/**
	 * Runs activateCore on exit so a core that finished loading during playback takes effect now.
	 */
	public void onExitPlayer() {
		org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "退出播放器");
		this.playing = false;
		this.activateCore();
	}

	/**
	 * Prefers the app's external cache dir plus "/adcache/" and falls back to the same folder
	 * under external storage, which is also used when the global context is null. It creates the
	 * directory when missing, returns the path with a trailing slash, and returns null on any
	 * exception.
	 */
	public String getAdCachePath() {
		try {
			if (QYVideoLib.s_globalContext == null) {
				File tempF = new File(Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/adcache/");
				if (tempF != null) {
					if (!tempF.exists()) {
						tempF.mkdirs();
					}
					return Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/adcache/";
				} else {
					return null;
				}
			}
			String ad_cache_path;
			if (QYVideoLib.s_globalContext.getExternalCacheDir() != null) {
				File tempF = new File(QYVideoLib.s_globalContext.getExternalCacheDir().getAbsolutePath() + "/adcache/");
				if (tempF != null) {
					if (!tempF.exists()) {
						tempF.mkdirs();
					}
					ad_cache_path = QYVideoLib.s_globalContext.getExternalCacheDir().getAbsolutePath() + "/adcache/";
				} else {
					ad_cache_path = Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/adcache/";
				}
			} else {
				ad_cache_path = Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/adcache/";
			}
			File tempF = new File(ad_cache_path);
			if (tempF == null) {
				return null;
			} else {
				if (!tempF.exists()) {
					tempF.mkdirs();
				}
			}
			org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "ad_cache_path = " + ad_cache_path);
			return ad_cache_path;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds the "/ConfigCache/" folder by the same rules as getAdCachePath, including the
	 * fallbacks and the null on any exception.
	 */
	public String getConfigCachePath() {
		try {
			if (QYVideoLib.s_globalContext == null) {
				File tempF = new File(Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/ConfigCache/");
				if (tempF != null) {
					if (!tempF.exists()) {
						tempF.mkdirs();
					}
					return Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/ConfigCache/";
				} else {
					return null;
				}
			}
			String ad_cache_path;
			if (QYVideoLib.s_globalContext.getExternalCacheDir() != null) {
				File tempF = new File(QYVideoLib.s_globalContext.getExternalCacheDir().getAbsolutePath() + "/ConfigCache/");
				if (tempF != null) {
					if (!tempF.exists()) {
						tempF.mkdirs();
					}
					ad_cache_path = QYVideoLib.s_globalContext.getExternalCacheDir().getAbsolutePath() + "/ConfigCache/";
				} else {
					ad_cache_path = Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/ConfigCache/";
				}
			} else {
				ad_cache_path = Environment.getExternalStorageDirectory() + "/iqiyi_p2p/puma/ConfigCache/";
			}
			File tempF = new File(ad_cache_path);
			if (tempF == null) {
				return null;
			} else {
				if (!tempF.exists()) {
					tempF.mkdirs();
				}
			}
			org.velreren.android.corejar.log.Logger.b("qiyippsplay", "动态加载", "ConfigCache = " + ad_cache_path);
			return ad_cache_path;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void initRateList() {
		QYVideoLib.initRateList();
	}

	/**
	 * Returns the native version only when one of the two big-core checks passes; otherwise, or on
	 * a linkage error, returns null.
	 */
	public String getCoreVersion() {
		if (QYVideoLib.checkIsBigCore() || QYVideoLib.checkIsSimplifiedBigCore()) {
			try {
				return NativeMediaPlayer.GetVersion();
			} catch (UnsatisfiedLinkError e) {
				org.velreren.android.corejar.log.Logger.b("qiyippsplay", "获取大播放内核和HCDN库版本", "异常 " + e.getMessage());
				return null;
			} catch (NoSuchFieldError e) {
				org.velreren.android.corejar.log.Logger.c("qiyippsplay", "获取大播放内核和HCDN库版本", "异常 " + e.getMessage());
				return null;
			} catch (NoSuchMethodError e) {
				org.velreren.android.corejar.log.Logger.c("qiyippsplay", "获取大播放内核和HCDN库版本", "异常 " + e.getMessage());
				return null;
			}
		} else {
			return null;
		}
	}
	/**
	 * Only set and read through the two accessors below.
	 */
	private boolean dependencyLoaded = false;

	/**
	 * True only when native init has run and the load flag is still set.
	 */
	public boolean isBigCoreLoaded() {
		return libInitialized && EmsVodInterface.isLoadLibraryOK;
	}

	/** Loaded libraries stay in the process; the player falls back to the system core. */
	public void unloadPlayer(Context context) {
		// With the flag cleared the next initNativeCore runs native init again; "4" is the same id
		// activateCore publishes for the system-core case.
		libInitialized = false;
		QYVideoLib.current_play_core = "4";
	}

	/**
	 * Emptying the cache makes the next findLibPath check the libraries on disk again.
	 */
	public void unloadTvCoreSo() {
		libPaths.clear();
	}

	public void setDependencyLoaded(boolean dependencyLoaded) {
		this.dependencyLoaded = dependencyLoaded;
	}

	public boolean isDependencyLoaded() {
		return dependencyLoaded;
	}
}
