/*
 * Keeps auto-download settings in one SharedPreferences file, reached through a lazily built
 * singleton. Each setter opens an editor, writes one key and passes the editor to commitEditor.
 * Each getter reads its key with a fixed default of false, 0, -1 or an empty string. AUTOENTITY
 * holds the '#'-joined entity list that AlbumListSaveTask writes and AutoDownloadController reads
 * when it is built.
 */
package com.iqiyi.video.download.autodownload;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;

public class AutoDownloadConfig {
	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * object.
	 */
	public static volatile AutoDownloadConfig instance;
	private SharedPreferences prefs;

	private AutoDownloadConfig() {
		// Uses the library's global context, so that context must exist before the first
		// getInstance call. MODE_MULTI_PROCESS opens the file for sharing across processes.
		prefs = QYVideoLib.s_globalContext.getSharedPreferences("AutoDownloadConfig", Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Builds the instance at most once. The first unlocked check skips locking once the instance
	 * exists, and the second check under the class lock stops two racing threads from both
	 * constructing it.
	 */
	public static AutoDownloadConfig getInstance() {
		if (null == instance) {
			synchronized (AutoDownloadConfig.class) {
				if (null == instance) {
					instance = new AutoDownloadConfig();
				}
			}
		}
		return instance;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void commitEditor(SharedPreferences.Editor editor) {
		// apply exists only from API 9, so older releases use the blocking commit. apply returns
		// at once and writes to disk in the background, so no caller learns whether the write
		// succeeded.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	public void setNeedReqWhenHasNet(boolean needReqWhenHasNet) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("KEY_NEED_REQ_WHEN_HAS_NET", needReqWhenHasNet);
		commitEditor(editor);
	}

	public boolean isNeedReqWhenHasNet() {
		return prefs.getBoolean("KEY_NEED_REQ_WHEN_HAS_NET", false);
	}

	public void setToastType(int toastType) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("KEY_SET_TOAST_TYPE", toastType);
		commitEditor(editor);
	}

	public int getToastType() {
		return prefs.getInt("KEY_SET_TOAST_TYPE", 0);
	}

	public void setUserId(String userid) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KEY_SET_USER_ID", userid);
		commitEditor(editor);
	}

	public String getUserId() {
		return prefs.getString("KEY_SET_USER_ID", "");
	}

	public void setSdPath(String sdPath) {
		Logger.log("AutoDownloadConfig", "setCurrentSDPath:" + sdPath);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KEY_SET_SD_PATH", sdPath);
		commitEditor(editor);
	}

	public String getSdPath() {
		return prefs.getString("KEY_SET_SD_PATH", "");
	}

	/**
	 * 设置请求下一个任务的时间
	 */
	public void setNextRequestTime(long nextRequestTime) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("KEY_NEXTREQUEST_TIME", nextRequestTime);
		commitEditor(editor);
	}

	/**
	 * Returns 0 when unset, and AutoDownloadController.isTimeValid rejects 0 for the request alarm
	 * because it lies in the past.
	 */
	public long getNextRequestTime() {
		return prefs.getLong("KEY_NEXTREQUEST_TIME", 0);
	}

	/**
	 * 设置下次重试的时间
	 */
	public void setNextRetryTime(long nextRetryTime) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("KEY_NEXTRETRY_TIME", nextRetryTime);
		commitEditor(editor);
	}

	/**
	 * Returns 0 when unset, which is more than a day old, so the retry check in
	 * AutoDownloadController rejects it.
	 */
	public long getNextRetryTime() {
		return prefs.getLong("KEY_NEXTRETRY_TIME", 0);
	}

	public void setDownloadRate(int downloadRate) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("KEY_DOWNLOAD_RATE", downloadRate);
		commitEditor(editor);
	}

	public int getDownloadRate() {
		// Returns -1 when no rate has been stored.
		return prefs.getInt("KEY_DOWNLOAD_RATE", -1);
	}

	/**
	 * 设置是否是vip
	 * 
	 * @param isVip
	 */
	public void setVip(boolean isVip) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("KEY_SET_VIP", isVip);
		commitEditor(editor);
	}

	public boolean isVip() {
		return prefs.getBoolean("KEY_SET_VIP", false);
	}

	public void setSliverVip(boolean isSliverVip) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("KEY_SET_SLIVER_VIP", isSliverVip);
		commitEditor(editor);
	}

	public boolean isSliverVip() {
		return prefs.getBoolean("KEY_SET_SLIVER_VIP", false);
	}

	/**
	 * 设置是否进入下载tab
	 */
	public void setEnterDownloadToast(boolean isEnterDownloadToast) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("KEY_SET_ENTER_DOWNLOAD_TOAST", isEnterDownloadToast);
		commitEditor(editor);
	}

	public boolean isEnterDownloadToast() {
		return prefs.getBoolean("KEY_SET_ENTER_DOWNLOAD_TOAST", false);
	}

	/**
	 * 设置用户cookie
	 */
	public void setUserCookie(String UserCookie) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KEY_SET_USER_COOKIE", UserCookie);
		commitEditor(editor);
	}

	public String getUserCookie() {
		return prefs.getString("KEY_SET_USER_COOKIE", "");
	}

	/**
	 * 设置播放内核
	 */
	public void setPlayCore(String playCore) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KEY_PLAY_CORE", playCore);
		commitEditor(editor);
	}

	public String getPlayCore() {
		return prefs.getString("KEY_PLAY_CORE", "");
	}

	/**
	 * 设置cube类型
	 */
	public void setDeliverCubeType(String is42Source) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KEY_SET_DELIVER_CUBE_TYPE", is42Source);
		commitEditor(editor);
	}

	public String getDeliverCubeType() {
		return prefs.getString("KEY_SET_DELIVER_CUBE_TYPE", "");
	}

	/**
	 * 设置下发开关
	 */
	public void setDeliverOpenSwitch(String deliverOpenSwitch) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KEY_DELIVER_OPEN_SWITCH", deliverOpenSwitch);
		commitEditor(editor);
	}

	public String getDeliverOpenSwitch() {
		return prefs.getString("KEY_DELIVER_OPEN_SWITCH", "");
	}

	/**
	 * 设置自动下载的实体类
	 */
	public void setAutoEntity(String count) {
		// A null value leaves the stored list unchanged. An empty string is still written, which
		// clears the list.
		if (null == count) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("AUTOENTITY", count);
		commitEditor(editor);
	}

	public String getAutoEntity() {
		return prefs.getString("AUTOENTITY", "");
	}
}
