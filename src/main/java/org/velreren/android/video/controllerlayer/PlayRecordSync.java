/*
 * Keeps the play-history changes waiting for server sync in two static queues, additions and
 * deletions, and mirrors them in SharedPreferences after each change. Additions are stored as a
 * JSON array and deletions as comma-separated tvId_type pairs. Login, logout and local edits build
 * RecordRequest uploads from the stored strings and hand each request a callback. syncWithServer
 * also passes along a shrinking retry budget. init must run, through initRecordsToSync, before
 * hasAddedRecords or hasDeletedRecords reflect what was persisted. The class also starts playback
 * from a history item.
 */
package org.velreren.android.video.controllerlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import hessian._A;
import hessian._T;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.DownloadCache;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.factory.TerminalType;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AddedRC;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DeletedRC;
import org.velreren.android.corejar.utils.ConfigurationHelper;
import org.velreren.android.corejar.utils.JsonUtil;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkChangeReceiver;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.WorkHandler;

/**
 * 管理播放历史
 * 
 * 
 */
public class PlayRecordSync {
	/**
	 * Created lazily inside getInstance under the class lock.
	 */
	private static PlayRecordSync instance = null;
	public static volatile boolean syncEnabled = false;
	// 是否已登录同步过至服务器上
	private static final String LOGIN_USER_RC_MERGED = "LOGIN_USER_RC_MERGED";
	// 需要同步上传至服务器的新增记录
	private static List<AddedRC> addedRecords = new ArrayList<AddedRC>();
	// 需要同步上传至服务器的删除记录
	private static List<DeletedRC> deletedRecords = new ArrayList<DeletedRC>();
	/**
	 * Preference key for the added queue, written as the JSON text from serializeAddedRecords.
	 */
	private static final String ADDED_RC_TO_SYNC = "ADDED_RC_TO_SYNC";
	/**
	 * Preference key for the deleted queue as tvId_type pairs; the single entry -1_-1 asks the
	 * server to delete everything.
	 */
	private static final String DELETED_RC_TO_SYNC = "DELETED_RC_TO_SYNC";
	public final String dataType = "info";
	public ConfigurationHelper defaultConfig;
	public ConfigurationHelper configHelper;
	private volatile boolean running = false;
	private volatile boolean pending = false;
	/**
	 * Set by release after the network receiver is unregistered.
	 */
	private volatile boolean unregistered = false;
	private Observer userInfoObserver;
	/**
	 * Assigned in init and set back to null by release.
	 */
	volatile Context appContext;
	private WorkHandler workHandler;
	private PlayRecordNetworkCallback playRecordCallback;
	private NetworkChangeReceiver networkReceiver;
	/**
	 * Created on first use by addListener or removeListener.
	 */
	static List<SubscribeListCallback> listeners;
	/**
	 * Set through setCurrentSource; syncWithServer sends it as the auth cookie of logout uploads.
	 */
	private static String currentSource;
	/**
	 * Makes init run at most once per instance; it is set only after every init step finishes.
	 */
	private boolean hasInited = false;

	/**
	 * Locking on the class object means concurrent first calls still build only one instance.
	 */
	public static PlayRecordSync getInstance() {
		synchronized (PlayRecordSync.class) {
			if (null == instance) {
				instance = new PlayRecordSync();
			}

			return instance;
		}
	}

	/**
	 * Registers a new UserInfoObserver with the library's user info through addObserver, so the
	 * singleton is attached to user info from its creation on.
	 */
	private PlayRecordSync() {
		if (userInfoObserver == null) {
			userInfoObserver = new UserInfoObserver();
		}

		QYVideoLib.getUserInfo().addObserver(userInfoObserver);
	}

	/**
	 * 解析抹去记录的sharepred
	 * 
	 * @param recordString
	 * @return
	 */
	public static List<DeletedRC> parseDeletedRecords(String recordString) {
		List<DeletedRC> deletedRecords = new ArrayList<DeletedRC>();
		if (!StringUtils.isEmpty(recordString)) {
			String records[] = recordString.split(",");
			for (String record : records) {
				if (!StringUtils.isEmpty(record)) {
					int index = record.indexOf("_");
					if (index > 0 && index < (record.length() - 1)) {
						DeletedRC deletedRecord = new DeletedRC();
						deletedRecord.tvId = record.substring(0, index);
						deletedRecord.type = StringUtils.toInt(record.substring(index + 1), 1);
						deletedRecords.add(deletedRecord);
					}
				}
			}
		}

		return deletedRecords;
	}

	/**
	 * 解析新增的记录
	 * 
	 * @param json
	 * @return
	 */
	public static AddedRC parseAddedRecord(JSONObject json) {
		if (json == null) {
			return null;
		}

		// 新增加的记录
		AddedRC addedRecord = new AddedRC();
		addedRecord.terminalId = JsonUtil.readInt(json, "terminalId", TerminalType.DEFAULT.id);
		addedRecord.tvId = JsonUtil.readString(json, "tvId");
		addedRecord.videoPlayTime = JsonUtil.readLong(json, "videoPlayTime");
		addedRecord.addTime = JsonUtil.readLong(json, "addtime");

		return addedRecord;
	}

	public static void setCurrentSource(String currentSource) {
		PlayRecordSync.currentSource = currentSource;
	}

	public static void addListener(SubscribeListCallback listener) {
		if (listeners == null) {
			listeners = new ArrayList<SubscribeListCallback>();
		}

		listeners.add(listener);
	}

	public static void removeListener(SubscribeListCallback listener) {
		if (listeners == null) {
			listeners = new ArrayList<SubscribeListCallback>();
		}

		listeners.remove(listener);
	}

	public static void playFromRecord(Activity activity, BaseItem history, Class<?> unknow, Class<?> checkVipClass,
			boolean filterSpecialAlbum, String src) {
		// Uses 5 as the ramingpreNum value.
		playFromRecord(activity, history, unknow, checkVipClass, filterSpecialAlbum, 5, src);
	}

	/**
	 * Returns silently if any object argument is null. For type 1 it plays the stored next episode
	 * when filterSpecialAlbum is set and nextTvId is non-empty and not "0"; otherwise it resumes
	 * the item through the VIP-checking controller. For type 2 it opens ppsUri with ACTION_VIEW,
	 * or shows a toast when that URI is missing. Other types do nothing.
	 */
	public static void playFromRecord(Activity activity, BaseItem history, Class<?> unknow, Class<?> checkVipClass,
			boolean filterSpecialAlbum, int ramingpreNum, String src) {
		if (history == null || activity == null) {
			return;
		}

		if (unknow == null || checkVipClass == null || src == null) {
			return;
		}

		if (history.type == 1) {
			if (filterSpecialAlbum && !StringUtils.isEmpty(history.nextTvId)
					&& !history.nextTvId.equals("0")) {
				// 连续播放
				_A albumInfo = new _A();
				// 设置专辑ID
				albumInfo._id = history.albumId;
				// 设置频道id
				albumInfo._cid = history.channelId;
				// 设置总集数
				albumInfo._pc = history.episodeCount;
				
				albumInfo.setCheckRC(false);

				// 设置视频ID
				_T videoItem = new _T();
				// The next episode is addressed only by nextTvId; album id, channel id and episode
				// count come from the history item.
				videoItem._id = history.nextTvId;

				// 使用播放器进行播放。
				ControllerManager.getPlayerController().playWithTagAttributes(activity, albumInfo,
						videoItem, buildPlayParams(ramingpreNum, src), unknow, "");
				BaiduStatisticsController.onEvent(activity, "m_playhistory", "下一集");
			} else {
				ControllerManager.getPlayerControllerCheckVip().play("", activity, history,
						buildPlayParams(ramingpreNum, src), unknow, checkVipClass);
				BaiduStatisticsController.onEvent(activity, "m_playhistory", "续播");
			}
		} else if (history.type == 2) {
			if (history.ppsUri == null) {
				Toast.makeText(activity, "PPS播放记录出错啦，稍后再试试吧", Toast.LENGTH_SHORT).show();
				return;
			}

			// startActivity throws when no installed app handles the URI; the error is logged and
			// nothing else happens.
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(history.ppsUri));
				activity.startActivity(intent);
			} catch (Exception e) {
				Logger.log("PhonePlayRecordUi", "error=" + e.toString());
			}
		}
	}

	/**
	 * Saves the records locally and queues each one as an AddedRC, persisting the whole queue
	 * after every addition. It then uploads the full stored added string with retry count 0, so
	 * entries queued earlier go out too. oldLocalRecords must not be null, because addLocalRecords
	 * reads its size.
	 */
	public static void syncLocalRecords(final Context context, List<BaseItem> oldLocalRecords) {
		addLocalRecords(oldLocalRecords);
		for (BaseItem oldRecord : oldLocalRecords) {
			AddedRC newRecord = new AddedRC();
			newRecord.terminalId = oldRecord.terminalId;
			newRecord.tvId = oldRecord.tvId;
			newRecord.videoPlayTime = oldRecord.videoPlayTime;
			newRecord.addTime = oldRecord.addTime;
			addAddedRecord(context, newRecord);
		}

		// 是否登录
		boolean isLogin = false;
		String usercookie = "";
		// The login flag and cookie are sent only for a logged-in user; otherwise false and an
		// empty string go out.
		if (UserInfoController.isLogin(null)) {
			isLogin = true;
			usercookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		}

		org.velreren.android.video.controllerlayer.record.RecordRequest.uploadAddedRecords(context, isLogin,
				usercookie, getAddedRecords(context),
				QYVideoLib.getSysLang(), 0, new AddedRecordsSyncCallback(context));
	}

	/**
	 * Removes the records from local storage and queues their deletion. deleteAll queues one -1_-1
	 * marker; otherwise one tvId_type entry is queued per record.
	 */
	public static void syncRecordsWithServer(final Context context, List<BaseItem> oldLocalRecords, boolean deleteAll) {
		// 删除本地浏览记录
		deleteLocalRecords(oldLocalRecords);

		if (deleteAll) {
			DeletedRC deleteRC = new DeletedRC();
			deleteRC.tvId = "-1";
			deleteRC.type = -1;
			addDeletedRecord(context, deleteRC);
		} else {
			for (BaseItem oldRecord : oldLocalRecords) {
				DeletedRC deleteRC = new DeletedRC();
				deleteRC.tvId = oldRecord.tvId;
				deleteRC.type = oldRecord.type;
				addDeletedRecord(context, deleteRC);
			}
		}

		// A delete-all upload sends an empty list with isAll 1 instead of the queued string. The
		// later "-1_-1" checks match only when the marker is the sole queued entry: for example, a
		// queue of "5_1" becomes "5_1,-1_-1" and is then sent as a plain list.
		String allDeleteRecords = (deleteAll ? "" : getDeletedRecords(context));
		int isAll = (deleteAll ? 1 : 0);

		// 是否登录
		boolean isLogin = false;
		String usercookie = "";
		if (UserInfoController.isLogin(null)) {
			isLogin = true;
			usercookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		}

		org.velreren.android.video.controllerlayer.record.RecordRequest.uploadDeletedRecords(context, isLogin, usercookie,
				allDeleteRecords, isAll, QYVideoLib.getSysLang(), 0, new DeletedRecordsSyncCallback(context));
	}

	public static void syncAfterLogout(Context context) {
		Logger.e("PhonePlayRecordUi", "**** syncAfterLogout ****");
		// 登出后，还需上传服务器取得各自的播放记录
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(context) != null) {
			// Each queue gets a budget of two upload rounds.
			syncWithServer(2, 2);
		} else {
			// 网络不可用，直接清空待同步记录和本地记录
			clearAddedRecords(context);
			clearDeletedRecords(context);
			clearLocalRecords();
		}
	}

	/**
	 * Makes one request per call. Pending additions come first, then deletions, and each upload
	 * passes count - 1 as the remaining budget to its callback. Once neither queue qualifies,
	 * because it is empty or its count has reached 0, it sends a delete-all request with isLogin
	 * false and no callback, then clears both queues and local history. Example: syncWithServer(2,
	 * 2) with both queues filled uploads additions with 1 left; deletions are sent only when
	 * additions are empty or their count is 0.
	 */
	static void syncWithServer(final int addedCount, final int deletedCount) {
		if (hasAddedRecords() && (addedCount > 0)) {
			String authCookie = getCurrentSource();
			org.velreren.android.video.controllerlayer.record.RecordRequest.uploadAddedRecords(QYVideoLib.s_globalContext,
					true, authCookie, getAddedRecords(QYVideoLib.s_globalContext), QYVideoLib.getSysLang(),
					addedCount - 1, new LogoutAddedSyncCallback());
		} else if (hasDeletedRecords() && (deletedCount > 0)) {
			String authCookie = getCurrentSource();
			int isAll = 0;
			// A lone -1_-1 marker becomes isAll 1 with an empty list.
			if (getDeletedRecords(QYVideoLib.s_globalContext).equals("-1_-1")) {
				isAll = 1;
				org.velreren.android.video.controllerlayer.record.RecordRequest.uploadDeletedRecords(
						QYVideoLib.s_globalContext, true, authCookie, "",
						isAll, QYVideoLib.getSysLang(), deletedCount - 1, new LogoutDeletedSyncCallback());
			} else {
				org.velreren.android.video.controllerlayer.record.RecordRequest.uploadDeletedRecords(
						QYVideoLib.s_globalContext, true, authCookie,
						getDeletedRecords(QYVideoLib.s_globalContext), isAll, QYVideoLib.getSysLang(),
						deletedCount - 1, new LogoutDeletedSyncCallback());
			}
		} else {
			org.velreren.android.video.controllerlayer.record.RecordRequest.uploadDeletedRecords(QYVideoLib.s_globalContext,
					false, "", "", 1, QYVideoLib.getSysLang(), 0, null);
			clearAddedRecords(QYVideoLib.s_globalContext);
			clearDeletedRecords(QYVideoLib.s_globalContext);
			// 上传后清空本地添加的播放记录
			clearLocalRecords();
		}
	}

	/**
	 * Does nothing unless a user is logged in. It clears the merged flag before syncing so the
	 * merge is redone for this login.
	 */
	public static void syncAfterLogin(final Context context) {
		if (!UserInfoController.isLogin(null)) {
			return;
		}
		Logger.e("PhonePlayRecordUi", "**** syncAfterLogin ****");
		setRecordsMerged(context, false);

		// 再登录后，还需上传服务器取得各自的播放记录
		syncWhenLoggedIn();
	}

	/**
	 * 登录后同步
	 */
	static void syncWhenLoggedIn() {
		if (UserInfoController.isLogin(null)) {
			// 如果没有本地未上传至服务器的新增记录
			if (!hasAddedRecords()) {
				// 如果有本地需要从同步删除的记录
				if (hasDeletedRecords()) {
					if (getDeletedRecords(QYVideoLib.s_globalContext).equals("-1_-1")) {
						org.velreren.android.video.controllerlayer.record.RecordRequest.uploadDeletedRecords(
								QYVideoLib.s_globalContext, false, "",
								"", 1, QYVideoLib.getSysLang(), 0, new LoginDeletedSyncCallback());
					} else {
						org.velreren.android.video.controllerlayer.record.RecordRequest.uploadDeletedRecords(
								QYVideoLib.s_globalContext, false, "",
								getDeletedRecords(QYVideoLib.s_globalContext), 0, QYVideoLib.getSysLang(),
								0, new LoginDeletedSyncCallback());
					}
				} else {
					// 直接从服务器上查询用户的记录
					String userCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
					org.velreren.android.video.controllerlayer.record.RecordRequest.queryRecords(
							QYVideoLib.s_globalContext, userCookie,
							QYVideoLib.getSysLang(), new LoginQueryCallback());
				}
			} else {
				org.velreren.android.video.controllerlayer.record.RecordRequest.uploadAddedRecords(
						QYVideoLib.s_globalContext, false, "",
						getAddedRecords(QYVideoLib.s_globalContext), QYVideoLib.getSysLang(), 0,
						new LoginAddedSyncCallback());
			}
		}
	}

	/**
	 * Looks only at the in-memory list, which holds persisted entries only after initRecordsToSync
	 * has run.
	 */
	public static boolean hasAddedRecords() {
		if (StringUtils.isEmptyList(addedRecords)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean hasDeletedRecords() {
		if (StringUtils.isEmptyList(deletedRecords)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isRecordsMerged(Context context) {
		// Defaults to false when the key has never been written.
		boolean isLoginUserRCMerged = SharedPreferencesFactory.get(context, LOGIN_USER_RC_MERGED, false);
		Logger.log("PhonePlayRecordUi", "userRCHasMerged: " + isLoginUserRCMerged);
		return isLoginUserRCMerged;
	}

	public static void setRecordsMerged(Context context, boolean isRecordsMerged) {
		Logger.log("PhonePlayRecordUi", "setRCHasMerged: " + isRecordsMerged);
		SharedPreferencesFactory.set(context, LOGIN_USER_RC_MERGED, isRecordsMerged);
	}

	/**
	 * Removes every queued entry whose tvId and addTime match, so duplicates all go, then rewrites
	 * the stored JSON. An emptied queue is stored as an empty string.
	 */
	public static void deleteAddedRecord(Context context, AddedRC addedRC) {
		Iterator<AddedRC> iter = addedRecords.iterator();
		while (iter.hasNext()) {
			AddedRC rc = iter.next();

			if (rc != null && rc.tvId.equals(addedRC.tvId)
					&& rc.addTime == addedRC.addTime) {
				iter.remove();
			}
		}
		String output = serializeAddedRecords(addedRecords);
		Logger.log("PhonePlayRecordUi", "deleteAddedRCToSync: " + output);
		SharedPreferencesFactory.set(context, ADDED_RC_TO_SYNC, output);
	}

	/**
	 * Appends without checking for duplicates and reserializes the whole queue, so each call costs
	 * in proportion to the queue size.
	 */
	public static void addAddedRecord(Context context, AddedRC addedRC) {
		addedRecords.add(addedRC);
		String output = serializeAddedRecords(addedRecords);
		Logger.log("PhonePlayRecordUi", "addAddedRCToSync: " + output);
		SharedPreferencesFactory.set(context, ADDED_RC_TO_SYNC, output);
	}

	/**
	 * Matches on tvId and type, removing every such entry before persisting the rest.
	 */
	public static void deleteDeletedRecord(Context context, DeletedRC deletedRC) {
		Iterator<DeletedRC> iter = deletedRecords.iterator();
		while (iter.hasNext()) {
			DeletedRC rc = iter.next();

			if (rc != null && rc.tvId.equals(deletedRC.tvId)
					&& rc.type == deletedRC.type) {
				iter.remove();
			}
		}
		String output = serializeDeletedRecords(deletedRecords);
		Logger.log("PhonePlayRecordUi", "deleteDeletedRCToSync: " + output);
		SharedPreferencesFactory.set(context, DELETED_RC_TO_SYNC, output);
	}

	public static void addDeletedRecord(Context context, DeletedRC deletedRC) {
		deletedRecords.add(deletedRC);
		String output = serializeDeletedRecords(deletedRecords);
		Logger.log("PhonePlayRecordUi", "addDeletedRCToSync: " + output);
		SharedPreferencesFactory.set(context, DELETED_RC_TO_SYNC, output);
	}

	/**
	 * 初始化要同步的播放记录
	 * 
	 * @param context
	 */
	public static void initRecordsToSync(Context context) {
		Logger.log("PhonePlayRecordUi", "****initRCToSync****");
		// 清空本地的同步记录
		addedRecords.clear();
		deletedRecords.clear();
		// 读取本地缓存的记录
		String addedStr = getAddedRecords(context);
		String deletedStr = getDeletedRecords(context);
		List<AddedRC> addedRecords = parseAddedRecords(addedStr);
		List<DeletedRC> deletedRecords = parseDeletedRecords(deletedStr);
		if (!StringUtils.isEmptyList(addedRecords)) {
			PlayRecordSync.addedRecords.addAll(addedRecords);
		}
		if (!StringUtils.isEmptyList(deletedRecords)) {
			PlayRecordSync.deletedRecords.addAll(deletedRecords);
		}
	}

	/**
	 * 以用户ID为键保存用户的cookie
	 * 
	 * @param context
	 */
	public static void saveUserCookie(Context context) {
		if (context == null || QYVideoLib.getUserInfo().getLoginResponse() == null
				|| QYVideoLib.getUserInfo().getLoginResponse().getUserId() == null) {
			return;
		}
		SharedPreferencesFactory.set(context, QYVideoLib.getUserInfo().getLoginResponse().getUserId().trim(),
				QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
	}

	/**
	 * 序列化添加浏览记录列表为json字符串
	 * 
	 * @param collects
	 * @return
	 */
	public static String serializeAddedRecords(List<AddedRC> collects) {
		if (StringUtils.isEmptyList(collects)) {
			return "";
		}

		JSONArray jar = new JSONArray();
		try {
			for (AddedRC addedRC : collects) {
				if (addedRC != null) {
					JSONObject json = new JSONObject();
					json.put("terminalId", StringUtils.toStr(addedRC.terminalId, ""));
					json.put("tvId", addedRC.tvId);
					json.put("videoPlayTime", StringUtils.toStr(addedRC.videoPlayTime, ""));
					json.put("addtime", StringUtils.toStr(addedRC.addTime, ""));
					jar.put(json);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

		return jar.toString();
	}

	/**
	 * 序列化抹去浏览记录列表为以逗号分隔的字符串
	 * 
	 * @param collects
	 * @return
	 */
	public static String serializeDeletedRecords(List<DeletedRC> collects) {
		if (StringUtils.isEmptyList(collects)) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		DeletedRC deletedRC = collects.get(0);
		if (deletedRC != null) {
			builder.append(deletedRC.tvId).append("_").append(deletedRC.type);
		}
		for (int i = 1; i < collects.size(); i++) {
			deletedRC = collects.get(i);
			if (deletedRC != null) {
				builder.append(",").append(deletedRC.tvId).append("_").append(deletedRC.type);
			}
		}

		return builder.toString();
	}

	/**
	 * 清除保存在SharePreference中的记录
	 * 
	 * @param context
	 */
	public static void clearAddedRecords(Context context) {
		// Storing "" makes getAddedRecords return an empty queue, the same as a key never written.
		addedRecords.clear();
		String output = serializeAddedRecords(addedRecords);
		Logger.log("PhonePlayRecordUi", "clearAddedRCToSync: " + output);
		SharedPreferencesFactory.set(context, ADDED_RC_TO_SYNC, output);
	}

	/**
	 * 清除保存在SharePreference中的记录
	 * 
	 * @param context
	 */
	public static void clearDeletedRecords(Context context) {
		// Persists "", which parseDeletedRecords turns into an empty list.
		deletedRecords.clear();
		String output = serializeDeletedRecords(deletedRecords);
		Logger.log("PhonePlayRecordUi", "clearDeletedRCToSync: " + output);
		SharedPreferencesFactory.set(context, DELETED_RC_TO_SYNC, output);
	}

	/**
	 * 删除本地存储的播放记录
	 */
	public static void clearLocalRecords() {
		Logger.log("PhonePlayRecordUi", "clearLocalRC");
		// Clears both the download cache records and data cache slot 0, where getLocalRecords
		// reads.
		DownloadCache.getInstance().clearRecords();
		ControllerManager.getDataCacheController().clearData(0);
	}

	/**
	 * 从SharePreference中读取要在服务端新增的记录
	 * 
	 * @param context
	 */
	public static String getAddedRecords(Context context) {
		// Returns "" when nothing has been stored.
		String added = SharedPreferencesFactory.get(context, ADDED_RC_TO_SYNC, "");
		Logger.log("PhonePlayRecordUi", "getAddedRCToSync: " + added);
		return added;
	}

	/**
	 * 从SharePreference中读取要在服务端抹去的记录
	 * 
	 * @param context
	 */
	public static String getDeletedRecords(Context context) {
		// Returns "" when nothing has been stored.
		String deleted = SharedPreferencesFactory.get(context, DELETED_RC_TO_SYNC, "");
		Logger.log("PhonePlayRecordUi", "getDeletedRCToSync: " + deleted);
		return deleted;
	}

	/**
	 * 读取保存在本地的播放记录
	 */
	public static List<BaseItem> getLocalRecords() {
		Logger.log("PhonePlayRecordUi", "getLocalRC");
		// The cast is unchecked; slot 0 is the slot that addLocalRecords fills with a
		// List<BaseItem>.
		return (List<BaseItem>) ControllerManager.getDataCacheController().getData(0);
	}

	/**
	 * 把播放记录序列化为以逗号分隔、以_连接的字符串
	 */
	public static String serializeLocalRecords(List<BaseItem> oldLocalRecords) {
		if (StringUtils.isEmptyList(oldLocalRecords)) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		BaseItem oldRecord = oldLocalRecords.get(0);
		if (oldRecord != null) {
			builder.append(oldRecord.tvId).append("_").append(oldRecord.type);
		}
		for (int i = 1; i < oldLocalRecords.size(); i++) {
			oldRecord = oldLocalRecords.get(i);
			if (oldRecord != null) {
				builder.append(",").append(oldRecord.tvId).append("_").append(oldRecord.type);
			}
		}

		return builder.toString();
	}

	/**
	 * 把播放记录保存至本地
	 */
	public static void addLocalRecords(List<BaseItem> localRecord) {
		// Writes the list to both the download cache and data cache slot 0; a null list throws at
		// the size call.
		Logger.log("PhonePlayRecordUi", "addLocalRC: " + localRecord.size());
		DownloadCache.getInstance().saveRecords(localRecord);
		ControllerManager.getDataCacheController().putData(0, localRecord);
	}

	/**
	 * 把播放记录从本地删除
	 */
	public static void deleteLocalRecords(List<BaseItem> localRecord) {
		Logger.log("PhonePlayRecordUi", "deleteLocalRC: " + localRecord.size());
		for (BaseItem record : localRecord) {
			if (record != null && !StringUtils.isEmpty(record.getRecordKey())) {
				DownloadCache.getInstance().removeItem("RC", record.getRecordKey());
				ControllerManager.getDataCacheController().removeData(0, record.getRecordKey());
			} else {
				Logger.log("PhonePlayRecordUi", "deleteLocalRC: invalid RC");
			}
		}
	}

	/**
	 * 解析新增播放记录
	 * 
	 * @param recordString
	 * @return
	 */
	public static List<AddedRC> parseAddedRecords(String recordString) {
		List<AddedRC> addedRecords = new ArrayList<AddedRC>();
		if (!StringUtils.isEmpty(recordString)) {
			try {
				JSONArray jar = new JSONArray(recordString);
				for (int i = 0; i < jar.length(); i++) {
					AddedRC addedRecord = parseAddedRecord(jar.getJSONObject(i));
					if (addedRecord != null) {
						addedRecords.add(addedRecord);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return addedRecords;
	}

	/**
	 * Always returns four slots: [0] is the boxed number, [1] is the source only when it is
	 * non-empty, and [2] and [3] stay null. Example: (5, "x") gives {5, "x", null, null}.
	 */
	public static Object[] buildPlayParams(int raming_pre_num, String source) {
		Object[] params = new Object[4];
		params[0] = raming_pre_num;
		if (!StringUtils.isEmpty(source)) {
			params[1] = source;
		}

		return params;
	}

	public static String getCurrentSource() {
		return currentSource;
	}

	/**
	 * App初始化，播放器只需初始化一次
	 * 
	 * @param context
	 */
	public void init(final Context context) {
		if (hasInited) {
			return;
		}
		Logger.e("PhonePlayRecordUi", "HistoryController init -> START");
		appContext = context;
		workHandler = new WorkHandler("history");
		workHandler.getWorkHander().post(new HistoryInitTask(this));
		if (defaultConfig == null) {
			defaultConfig = ConfigurationHelper.getInstance(appContext, "rc_default_config");
		}
		running = false;
		// isRC2Old becomes true only when default_rc_server is stored as a value other than 1; a
		// missing key counts as 1.
		QYVideoLib.isRC2Old = (SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "default_rc_server", 1) != 1);
		Logger.e("PhonePlayRecordUi", "QYVideoLib.isRC2Old=" + QYVideoLib.isRC2Old);
		// 初始化需要同步的播放记录
		initRecordsToSync(context);
		hasInited = true;
		Logger.e("PhonePlayRecordUi", "HistoryController init -> END");
	}

	/**
	 * Acts only when the context, callback and receiver are all set. An exception while
	 * unregistering leaves appContext and unregistered unchanged.
	 */
	public void release() {
		if (appContext != null && playRecordCallback != null && networkReceiver != null) {
			try {
				networkReceiver.unRegistReceiver("PhonePlayRecordUi");
				appContext = null;
				unregistered = true;
			} catch (Exception e) {

			}
		}
	}
}
