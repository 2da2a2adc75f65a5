/*
 * Forwards requests from the host app to the appstore plugin and carries account and
 * native-library data with them. appstoreTransfer fills a Bundle with the entry source, host
 * platform, partner key, page id and a login JSON, adjusts it per event type, then either starts
 * the plugin's download service directly or dispatches a plugin intent. The do* methods first load
 * the plugin through TargetActivatorNew, then send START commands with an action code to its
 * transfer activity through PluginIpcManager. Reply callbacks are registered just before each
 * command is sent. IPCBeans sent as START commands carry fresh library paths, login state and,
 * when available, the auth cookie.
 */
package org.velreren.android.plugin.appstore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.library.CoreLoader;
import org.velreren.android.plugin.activity.PluginTransferActivity;
import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.IPCDataCenter.IPCData4Appstore;
import org.velreren.android.plugin.ipc.IPluginIpcCallback;
import org.velreren.android.plugin.ipc.PluginCommand;
import org.velreren.android.plugin.ipc.PluginIpcManager;
import org.velreren.android.plugin.service.PluginServiceUtils;
import org.velreren.android.plugin.utils.PluginNotifier;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.plugin.manager.ProxyEnvironmentNew;
import org.velreren.plugin.manager.TargetActivatorNew;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

/**
 * Appstore插件接口代理类。
 *
 */
public class PPSGameLibrary {

	/**
	 * Bundle keys read on the plugin side; appstoreTransfer writes the values under them.
	 */
	private static final String PARTNER = "partner";
	private static final String SERVERID = "serverid";
	private static final String APPSTORE_PAGE_ID = "pageId";
	private static final String APP_PT = "app_pt";
	private static final String USER_INFO = "user_info";
	private static final String DOWNLOAD_TYPE = "download_type";
    private static final String TAG = PPSGameLibrary.class.getSimpleName();
	
	
	public static final String EVENT_TYPE = "eventType";
	/**
	 * Also the name of the SharedPreferences file read by getDiscoveryGameStatus.
	 */
	public static final String PARCELABLE_KEY = "parcelableKey";
	
	/* ===========================================================================================================
	 * 参数说明：ACTION_GET_LAST_GAME 获取上次游戏信息，ACTION_SHOW_EXIT_GAME 是否显示退出框信息
	 * ===========================================================================================================*/
	public static final int ACTION_GET_LAST_GAME = 1;	
	public static final int ACTION_SHOW_EXIT_GAME = 2;
	/**
	 * These codes go in the intent's "action" extra for the plugin's transfer activity;
	 * doClientEvent uses ACTION_DO_EVENT together with the serverid and pageId extras.
	 */
	public static final int ACTION_DO_EVENT = 3;

	/* ===========================================================================================================
	 * Appstore插件页面列表。
	 * ===========================================================================================================*/
	// 应用商店主页
	public static final int APPSTORE_MAIN = 1;
	// 游戏中心
	public static final int APPSTORE_GAME_CENTER = 2;
	// 游戏详情
	public static final int APPSTORE_GAME_DETAILE = 3;
	// 软件详情
	public static final int APPSTORE_SOFT_DETAILE = 4;
	// 下载全景
	public static final int APPSTORE_DOWNLOAD = 5;
	// 礼包详情
	public static final int APPSTORE_GIFT_DETAILE = 6;
	//拉起appstore插件h5页面
	public static final int APPSTORE_HTML5 = 7;
	//wifi下自动下载
	public static final int APPSTORE_WIFI_PUSH = 8;
	//新增下载任务
	public static final int APPSTORE_ADD_DOWNLOAD_TASK = 9;
	//运营位入口，只显示下载列表
	public static final int APPSTORE_ENTER_DOWNLOAD = 10;
	//局域网新增下载任务
	public static final int APPSTORE_LAN_ADD_DOWNLOAD_TASK = 11;
	//获取用户信息给到appstore
	public static final int APPSTORE_GET_USERINFO = 12;

	/**
	 * Carries an Integer in params[0], which appstoreTransfer copies to the download_type key.
	 */
	public static final int APPSTORE_SETTING_DOWNLOAD_TYPE = 13;
	
	public static final int APPSTORE_INSTALL_DIALOG_PINGBACK = 14;//安装提示弹窗pingback
	public static final int APPSTORE_RELEASE = 15;
	/**
	 * appstoreTransfer starts the plugin service for this type and then still goes on to the
	 * install check and dispatch.
	 */
	public static final int APPSTORE_START_SERVICE = 16;//appstore插件启动service。
	
	public static final int APPSTORE_THIRD_OPEN = 17;
	public static final int WRT_GAME_CENTER = 18;//wrt游戏中心
	/**
	 * Goes straight to the download service only when the plugin is ready; otherwise it takes the
	 * normal dispatch path.
	 */
	public static final int APPSTORE_QUERY_DOWNLOAD_STATS = 19; //查询下载状态
	/**
	 * params[0] is a JSON object string whose entries are flattened into the bundle as strings.
	 */
	public static final int APPSTORE__ACTIVITY = 20; //参数以JSON形式传入bundle
	// 游戏详情
	public static final int GAMECENTER_GAME_DETAIL = 21;

	/**
	 * Pushes native library paths and environment type to the plugin as data, without a START
	 * command or intent.
	 */
	public static void setGameAgent(Context ctx) {
		IPCBean dataBean = new IPCBean();
		dataBean.appstoreData = generateIPCData4Appstore();
		dataBean.pluginId = "tv.pps.appstore";
		PluginServiceUtils.sendDataToPlugin(ctx, dataBean);
	}
	
	/**
	 * appstore插件透传接口代理
	 * 
	 * @param eventType
	 *            页面/事件类型
	 * @param params
	 *            需要透传的参数
	 */
	public static void appstoreTransfer(final Context context,
			final String serverId, final Game game, final int eventType,
			Object... params) {
		long startA = System.currentTimeMillis();
		Logger.debug("PPSGameLibrary", "appstoreTransfer接口调用开始时间："+ startA+" ,eventType:"+eventType);
		
		// Starts true. Only types that leave it true require the plugin package to be installed
		// before dispatch: LAN add-download, user info, download-type setting, install pingback,
		// release, start service, and stats queries when the plugin isn't ready.
		boolean showDialog = true;
		// Only shows a debug-mode warning; it never stops the transfer.
		checkServerid(context, serverId, eventType);
		String partner = QYVideoLib.param_mkey_phone;
		Bundle bundle = new Bundle();
		bundle.putString(SERVERID, serverId);
		// 1 when the host's app id matches the mobile package id, 2 for any other host.
		int appPt = Utility.getAppId(context).equals("tv.pps.mobile")?1:2 ;
		bundle.putInt(APP_PT, appPt);
		bundle.putString(PARTNER, partner);
		bundle.putInt(APPSTORE_PAGE_ID, eventType);
		bundle.putString(USER_INFO, getUserInfo());
		IPCBean bean = new IPCBean();
		// With a null game the bean is sent without one.
		if (game != null) {
			bean.game = game;
		}
		switch (eventType) {
		case APPSTORE_MAIN:
		case APPSTORE_GAME_CENTER:
			showDialog = false;
			break;

		case APPSTORE_GAME_DETAILE:
			// Debug-only warnings for a missing game or qipu_id; navigation goes ahead either way.
			if (Logger.isDebugMode()) {
				if (game == null) {
					PluginNotifier.getInstance()
							.showMessage(context,
									"错误！入口来源:" + serverId
											+ ",进入游戏详情页game对象为空！", 1);
				} else if (TextUtils.isEmpty(game.qipu_id)) {
					PluginNotifier.getInstance()
							.showMessage(context,
									"错误！入口来源:" + serverId
											+ ",进入游戏详情页qipu_id为空！", 1);
				}

			}
			showDialog = false;
			break;
		case APPSTORE_SOFT_DETAILE:
			if (Logger.isDebugMode()) {
				if (game == null) {
					PluginNotifier.getInstance()
							.showMessage(context,
									"错误！入口来源:" + serverId
											+ ",进入软件详情页game对象为空！", 1);
				} else if (TextUtils.isEmpty(game.qipu_id)) {
					PluginNotifier.getInstance()
							.showMessage(context,
									"错误！入口来源:" + serverId
											+ ",进入软件详情页qipu_id为空！", 1);
				}
			}
			showDialog = false;
			break;
		case APPSTORE_DOWNLOAD:
			if (Logger.isDebugMode()) {
				checkParams(context, serverId, game);
			}
			// For the listed ad and search entry sources with a ready plugin, hands the bundle
			// straight to the plugin's download service and returns, so the install check and
			// normal dispatch below are skipped.
			if (isShowGameCenter(context, serverId)) {
				Intent intent = new Intent();
				intent.putExtra("plugin_id",
						"tv.pps.appstore");
				intent.putExtra("plugin_dialog_hidden", false);
				intent.putExtras(bundle);
				startAppStorePlugService(context, intent, bean, "tv.pps.appstore.gamedownload.DownloadService");
				return;
			} else {
				// Otherwise builds a status query with status 0 from the game's fields and asks
				// AppStoreUtilsHelper for the download status under the
				// ClientQueryDownloadStatusCB callback name, then continues to the normal
				// dispatch.
				JSONObject json = new JSONObject();
				try {
					json.put("qipu_id", game.qipu_id);
					json.put("status", 0);
					json.put("pkgName", game.appPackageName);
					json.put("appName", game.appName);
					json.put("versionName", game.appVersionName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AppStoreUtilsHelper.getAppDownloadStatus(context, "ClientQueryDownloadStatusCB", json.toString());
			}
			
			showDialog = false;
			break;
		case APPSTORE_GIFT_DETAILE:
			showDialog = false;
			if (Logger.isDebugMode()) {
				if (game == null) {
					PluginNotifier.getInstance()
							.showMessage(context,
									"错误！入口来源:" + serverId
											+ ",进入软件详情页game对象为空！", 1);
				} else if (TextUtils.isEmpty(game.appGiftId)) {
					PluginNotifier.getInstance().showMessage(
							context,
							"错误！入口来源:" + serverId
									+ ",进入礼包详情页appGiftId为空！", 1);
				}
			}
			break;
		case APPSTORE_HTML5:
			showDialog = false;
			break;
		case APPSTORE_WIFI_PUSH:
			if (Logger.isDebugMode()) {
				checkParams(context, serverId, game);
			}
			showDialog = false;
			break;
		case APPSTORE_ADD_DOWNLOAD_TASK:
			if (Logger.isDebugMode()) {
				checkParams(context, serverId, game);
			}
			showDialog = false;
			break;
		case APPSTORE_LAN_ADD_DOWNLOAD_TASK:
			showDialog = true;
			if (Logger.isDebugMode()) {
				checkParams(context, serverId, game);
			}
			break;
		case APPSTORE_GET_USERINFO:
		case APPSTORE_INSTALL_DIALOG_PINGBACK:
		case APPSTORE_RELEASE:
			break;
		case APPSTORE_SETTING_DOWNLOAD_TYPE:
			// A null or empty params, or a null first element, leaves download_type absent; the
			// first element is cast and unboxed, so it must be an Integer.
			if (!StringUtils.isEmptyArray(params) && params[0] != null) {
				int downloadType = (Integer) params[0];
				bundle.putInt(DOWNLOAD_TYPE, downloadType);
			}
			break;
		case APPSTORE_START_SERVICE:
			// Starts the plugin service, then falls through to the install check and dispatch like
			// the other types.
			PluginServiceUtils.startPluginService(context, "tv.pps.appstore");
			break;
			case WRT_GAME_CENTER:
				showDialog = false;
				break;
			case APPSTORE_QUERY_DOWNLOAD_STATS:
				// Same direct hand-off to the download service as the ad download path, but with
				// plugin_dialog_hidden set to true.
				if(PluginUtils.isPluginReady(context,"tv.pps.appstore")) {
					Intent intent = new Intent();
					intent.putExtra("plugin_id", "tv.pps.appstore");
					intent.putExtra("plugin_dialog_hidden", true);
					intent.putExtras(bundle);
					startAppStorePlugService(context, intent, bean,
                            "tv.pps.appstore.gamedownload.DownloadService");
					return;
				}
				break;
			case APPSTORE__ACTIVITY:
				if (!StringUtils.isEmptyArray(params)) {
					// Each value is stored as its String.valueOf form, so {"a":1} puts "1" under
					// key a. A JSON key equal to a standard key such as pageId replaces that entry
					// with a string. A string that fails to parse is only logged, and the standard
					// entries stay.
					String json = String.valueOf(params[0]);
					if (!StringUtils.isEmpty(json)) {
						JSONObject obj = null;
						try {
							obj = new JSONObject(String.valueOf(json));
							@SuppressWarnings("unchecked")
							Iterator<String> iter = obj.keys();
							while (iter.hasNext()) {
								String key = String.valueOf(iter.next());
								Object object = obj.get(key);
								bundle.putString(key, String.valueOf(object));
							}
						} catch (JSONException e) {
							DebugLog.logDebug("JSONException",
									e.getLocalizedMessage());
						}
					}
				}
				showDialog = false;
				break;
			default:
				showDialog = false;
				break;
		}
		Logger.debug("PPSGameLibrary", "appstoreTransfer 是否显示安装提示框："+ showDialog);
		try {
			// When showDialog is true and the plugin package isn't installed, returns without
			// dispatching anything; types with showDialog false dispatch whatever the install
			// state.
			if (showDialog && !CMPackageManagerImpl.getInstance(context)
	                .isPackageInstalled("tv.pps.appstore")) {
	            return;
	        }
			Intent intent = new Intent();
			intent.putExtra("plugin_id",
					"tv.pps.appstore");
			// The plugin_dialog_hidden extra carries the showDialog value as it is.
			intent.putExtra("plugin_dialog_hidden", showDialog);
			intent.putExtras(bundle);
			for (String key : bundle.keySet()) {
				// the user info carries the auth cookie, so it is not logged
				Object value = USER_INFO.equals(key) ? "***" : bundle.get(key);
				Logger.verbose("PPSGameLibrary bundle",
						"key =" + key + " ,value = " + value);
			}
			// The bean carries the game when the caller passed one.
			PluginUtils.dispatchPluginIntent(context, null,
					intent, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long endA = System.currentTimeMillis();
		Logger.debug("PPSGameLibrary", "appstoreTransfer接口调用结束时间："+ endA+",耗时："+(endA-startA));
	}

    /**
     * Warns only on a null game and does not check qipu_id; every caller invokes it only in debug
     * mode.
     */
    private static void checkParams(Context context, String serverId, Game game) {
        if (game == null) {
            PluginNotifier.getInstance().showMessage(context,
                    "错误！入口来源:" + serverId + ",添加下载任务game对象为空！",
                    Toast.LENGTH_LONG);
        }
    }

	/**
	 * Warns on an empty server id in debug mode, except for user info, download-type setting,
	 * install pingback and release, which are exempt.
	 */
	private static void checkServerid(final Context context,
			final String serverId, int eventType) {
		if (TextUtils.isEmpty(serverId) && Logger.isDebugMode()) {
			switch (eventType) {
			case APPSTORE_GET_USERINFO:
			case APPSTORE_SETTING_DOWNLOAD_TYPE:
			case APPSTORE_INSTALL_DIALOG_PINGBACK:
			case APPSTORE_RELEASE:
				break;
			default:
				PluginNotifier.getInstance().showMessage(context,
						"错误！入口来源为空！", Toast.LENGTH_LONG);
				break;
			}
		}
	}

	public static void popInstallWindow(Context context) {

	}

	/**
	 * Reads open_discovery_game from the multi-process preferences file, so a value written by
	 * another process can be seen; returns false when the key is absent.
	 */
	public static boolean getDiscoveryGameStatus(Context context) {
		SharedPreferences spf = context.getSharedPreferences(PARCELABLE_KEY, Context.MODE_MULTI_PROCESS);
		return spf.getBoolean("open_discovery_game", false);
	}

	/**
	 * Returns without calling callback when the plugin isn't ready. Otherwise sends a START to the
	 * transfer activity with ACTION_GET_LAST_GAME and hands the reply's "loading" extra to
	 * callback, null included.
	 */
	public static void getLastCompleteApp(final AppStoreUtilsHelper.ICompleteAppCallBack callback) {
        if (!PluginUtils.isPluginReady(QYVideoLib.s_globalContext, "tv.pps.appstore")) {
            DebugLog.logDebug(TAG, "getLastCompleteApp return for no available package!");
            return;
        }
		IPCBean bean = new IPCBean();
		Intent intent = new Intent();
		intent.putExtra("action", ACTION_GET_LAST_GAME);
		intent.setComponent(new ComponentName(
				"tv.pps.appstore",
				"tv.pps.appstore.software.activity.AppStoreTransferActivity"));
		bean.command = PluginCommand.START.ordinal();
		bean.pluginId = "tv.pps.appstore";
		bean.intent = intent;
		// intent and bean.intent are the same object, so this re-puts the value already set.
		bean.intent.putExtra("action", ACTION_GET_LAST_GAME);
		
		PluginIpcManager.getInstance().registerCallback(new IPluginIpcCallback()
        {   
            @Override
			public void pluginResultCallback(IPCBean ipcBean)
            {
				Bundle data = ipcBean.intent.getExtras();
				String loading = data.getString("loading");
				callback.completeCallBack(loading);
            }
        });
        PluginIpcManager.getInstance().sendCommand(QYVideoLib.s_globalContext, bean);
	}

    /**
     * Follows the same send path as getLastCompleteApp. The "action" key is first set to
     * ACTION_GET_LAST_GAME and then overwritten with ACTION_SHOW_EXIT_GAME on the same intent, so
     * the plugin gets the exit-dialog action with the game in the bean. The reply is ignored.
     */
    public static void isShowExitDialogApp(Game game) {
        if (!PluginUtils.isPluginReady(QYVideoLib.s_globalContext, "tv.pps.appstore")) {
            DebugLog.logDebug(TAG, "isShowExitDialogApp return for no available package!");
            return;
        }
        IPCBean bean = new IPCBean();
        Intent intent = new Intent();
        intent.putExtra("action", ACTION_GET_LAST_GAME);
        intent.setComponent(new ComponentName(
                "tv.pps.appstore",
                "tv.pps.appstore.software.activity.AppStoreTransferActivity"));
        bean.command = PluginCommand.START.ordinal();
        bean.pluginId = "tv.pps.appstore";
        bean.intent = intent;
        bean.intent.putExtra("action", ACTION_SHOW_EXIT_GAME);
        bean.game = game;

        PluginIpcManager.getInstance().registerCallback(new IPluginIpcCallback() {
            @Override
            public void pluginResultCallback(IPCBean ipcBean) {
            }
        });
        PluginIpcManager.getInstance().sendCommand(QYVideoLib.s_globalContext, bean);
    }

	/**
	 * Loads the plugin first, then asks for the last completed app inside the loader callback. A
	 * non-null package name starts an activity with VIDEO_PHONE_ACTION and a target_package extra;
	 * a null reply starts nothing.
	 */
	public static void doGetLastCompleteApp(Context context, String from) {
		try {
			TargetActivatorNew.loadTarget(context,
					"tv.pps.appstore", from,
					new TargetActivatorNew.ActivatorCallBack() {

						@Override
						public void target(Context context, String packageName) {
							getLastCompleteApp(new AppStoreUtilsHelper.ICompleteAppCallBack() {
								@Override
								public void completeCallBack(String appPkgName) {
									if (appPkgName != null) {
										Intent intent = new Intent(
												PluginInfoProvider.VIDEO_PHONE_ACTION);
										String getLastComplete = "getLastComplete";
										intent.putExtra("getLastComplete",
												getLastComplete);
										intent.putExtra("target_package",
												appPkgName);
										// This context is the loader callback's own parameter,
										// which shadows the method argument.
										context.startActivity(intent);
									}
								}
							});
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the plugin, then asks it whether to show the exit dialog for appGame; exceptions are
	 * printed and swallowed.
	 */
	public static void doShowExitDialogApp(final Context context,
			final Game appGame, final String from) {
		try {
			TargetActivatorNew.loadTarget(context,
					"tv.pps.appstore", from,
					new TargetActivatorNew.ActivatorCallBack() {

						@Override
						public void target(Context context, String packageName) {
							isShowExitDialogApp(appGame);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes targetPlugin as the loader's third argument, where the sibling methods pass their
	 * from value; from travels on into doClientEvent as the entry source.
	 */
	public static void doVideoClientEvent(final Context context,
			final String from, final Game game, final int pageId,
			final String targetPlugin, final Object... params) {
		try {
			TargetActivatorNew.loadTarget(context,
					"tv.pps.appstore", targetPlugin,
					new TargetActivatorNew.ActivatorCallBack() {

						@Override
						public void target(Context context, String packageName) {
							doClientEvent(from, game, pageId, params);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends ACTION_DO_EVENT with from under serverid, pageId under pageId and the game in the
	 * bean. Returns silently when the plugin isn't ready, and ignores the reply.
	 */
	public static void doClientEvent(String from, Game game, int pageId,
			Object... params) {
        if (!PluginUtils.isPluginReady(QYVideoLib.s_globalContext, "tv.pps.appstore")) {
            DebugLog.logDebug(TAG, "doClientEvent return for no available package!");
            return;
        }
		IPCBean bean = new IPCBean();
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(
				"tv.pps.appstore",
				"tv.pps.appstore.software.activity.AppStoreTransferActivity"));
		bean.command = PluginCommand.START.ordinal();
		bean.pluginId = "tv.pps.appstore";
		bean.intent = intent;
		bean.intent.putExtra("action", ACTION_DO_EVENT);
		bean.intent.putExtra(SERVERID, from);
		bean.intent.putExtra(APPSTORE_PAGE_ID, pageId);
		bean.game = game;

		PluginIpcManager.getInstance().registerCallback(new IPluginIpcCallback()
        {   
            @Override
			public void pluginResultCallback(IPCBean ipcBean)
            {
            }
        });
        PluginIpcManager.getInstance().sendCommand(QYVideoLib.s_globalContext, bean);
	}

	/**
	 * Collects the loaded paths of three native modules from CoreLoader into a JSON object keyed
	 * by library file name. Any exception there leaves libPathsJson as the initial empty string.
	 */
	public static IPCData4Appstore generateIPCData4Appstore() {
		IPCData4Appstore ipcData4Appstore = new IPCData4Appstore();
		String libPath = "";
		try {
			JSONObject libPathObject = new JSONObject();
			String libHCDNClientNetPath = CoreLoader.getInstance().getModuleString(
					"libHCDNClientNet.so");
			libPathObject.put("libHCDNClientNet.so", libHCDNClientNetPath);
			String libCurl = CoreLoader.getInstance().getModuleString("libcurl_7421.so");
			libPathObject.put("libcurl_7421.so", libCurl);
			String libCube = CoreLoader.getInstance().getModuleString("libCube.so");
			libPathObject.put("libCube.so", libCube);
			libPath = libPathObject.toString();
			Logger.info("DownloadService", "getHCDNlibPath libPath: " + libPathObject.toString());
		} catch (Exception e) {
		}
		// envType 0 maps to appEnv 1 and envType 1 to appEnv 2; any other envType leaves appEnv at
		// its default.
		if(QYVideoLib.mInitApp.envType == 0){
			ipcData4Appstore.appEnv = 1;
		}else if (QYVideoLib.mInitApp.envType == 1) {
			ipcData4Appstore.appEnv = 2;
		} 
		ipcData4Appstore.libPathsJson = libPath;
		return ipcData4Appstore;
	}
	
	
	/**
	 * Builds a START command for the transfer activity. An intent with no action is pointed at
	 * that activity with FLAG_ACTIVITY_NEW_TASK; an intent that has an action keeps its own
	 * routing. A null intent or bean is replaced by a new one.
	 */
	public static void startAppStorePlug(Context context, Intent intent, IPCBean bean) {
		if (intent == null){
			intent = new Intent();
		}
		if(intent.getExtras() != null){
			intent.getExtras().getInt(PluginTransferActivity.EXTRA_TYPE);
		}
		if (StringUtils.isEmpty(intent.getAction())) {
			ComponentName componentName  = new ComponentName("tv.pps.appstore",
					"tv.pps.appstore.software.activity.AppStoreTransferActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(componentName);
	    }
        if (bean == null) {
            bean = new IPCBean();
        }
        
        bean.command = PluginCommand.START.ordinal();
        bean.loggedIn = org.velreren.android.video.controllerlayer.UserInfoController.isLogin(null);
        bean.pluginId = "tv.pps.appstore";
        bean.appstoreData = generateIPCData4Appstore();
        bean.intent = intent;
        // The cookie is copied only when the user is logged in and both user info and login
        // response exist; otherwise authCookie keeps whatever the bean already held.
        if (!UserInfoController.isLogin(null) || QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null) {
        } else {
        	bean.authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        PluginIpcManager.getInstance().sendCommand(context, bean); 
	}
	
	/**
	 * Same as startAppStorePlug, except the caller names the component class; appstoreTransfer
	 * uses it for the plugin's download service.
	 */
	private static void startAppStorePlugService(Context context, Intent intent, IPCBean bean, String className) {
		if (intent == null){
			intent = new Intent();
		}
		if (StringUtils.isEmpty(intent.getAction())) {
			ComponentName componentName  = new ComponentName("tv.pps.appstore", className);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(componentName);
	    }
        if (bean == null) {
            bean = new IPCBean();
        }
        
        bean.command = PluginCommand.START.ordinal();
        bean.loggedIn = org.velreren.android.video.controllerlayer.UserInfoController.isLogin(null);
        bean.pluginId = "tv.pps.appstore";
        bean.appstoreData = generateIPCData4Appstore();
        bean.intent = intent;
        if (!UserInfoController.isLogin(null) || QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null) {
        } else {
        	bean.authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        PluginIpcManager.getInstance().sendCommand(context, bean); 
	}
	/**
	 * Enters the plugin proxy with the bean's intent; bean must be non-null with its intent set.
	 */
	public static void startAppStore(Context ctx, IPCBean bean, String from) {
		ProxyEnvironmentNew.enterProxy(ctx, null,  bean.intent, from);
	}
	
	/**
	 * True only for a ready plugin and one of five ad or search entry sources: "outsearch" with a
	 * ready plugin gives true, "home" gives false.
	 */
	private static boolean isShowGameCenter(Context context, String from) {
		return PluginUtils.isPluginReady(context, "tv.pps.appstore")
				&& ("ad_player_tab".equals(from) || "ad_before_video".equals(from) 
						|| "exappop".equals(from) || "mixad".equals(from) || "outsearch".equals(from));
	}

	/**
	 * Returns "" when anything throws, including a missing user info or login response for a
	 * logged-in user.
	 */
	private static String getUserInfo() {
		String json = "";
		try {
			JSONObject object = new JSONObject();
			// Logged-in users get code "2" plus uid, cookie, name, icon and VIP flag; logged-out
			// users get only code "1".
			if (UserInfoController.isLogin(null)) {
				String uid = QYVideoLib.getUserInfo().getLoginResponse()
						.getUserId();
				String authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
				String phone = QYVideoLib.getUserInfo().getLoginResponse().phone;
				object.put("code", "2");
				object.put("uid", uid);
				object.put("authCookie", authCookie);
				object.put("name", QYVideoLib.getUserInfo().getLoginResponse().uname);
				object.put("icon", QYVideoLib.getUserInfo().getLoginResponse().icon);
				object.put("isVip", UserTools.isVip(QYVideoLib
						.getUserInfo()));
				// Sends only whether a phone number is present, never the number itself.
				if (TextUtils.isEmpty(phone)) {
					object.put("phone", false);
				} else {
					object.put("phone", true);
				}
			} else {
				object.put("code", "1");
			}
            json = object.toString();
            // the JSON carries the auth cookie, so only the login code is logged
            Logger.info("PPSGameCenter", "PhoneAccountActivity notifyAppstoreLoginInfo: code=" + object.optString("code"));
		} catch (Exception e) {
		}
		return json;
	}
	


}
