/*
 * Keeps the per-album auto-download switches as a set in memory, loaded once from
 * AutoDownloadConfig when the singleton is built. After each change, a snapshot is written back
 * through AlbumListSaveTask on DownloadExecutor. Lookups by aid or variName scan a copy of the
 * set, and the getEnabled* methods build comma-separated aid lists. Two AlarmManager alarms, one
 * for the next request and one for retries, are scheduled from times stored in AutoDownloadConfig.
 * Neither alarm is set while no entry is both enabled and has an aid.
 */
package com.iqiyi.video.download.autodownload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.util.DownloadUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.autodownload.AutoEntity;

public class AutoDownloadController {
	/**
	 * Equals 86,400,000 ms, the window in which isTimeValid still accepts a past retry time.
	 */
	private final static long ONE_DAY_MILLIS = (24 * 60 * 60 * 1000);
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Today's date in this form is compared with each entity's date string in
	 * getEnabledAidsNotToday. dateTimeFormat only formats log text.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/* 要提醒的剧集 */
	private Set<AutoEntity> entities = new HashSet<AutoEntity>();
	/* 要记录的时间点 */
	private Calendar nextRequestCalendar;
	/**
	 * Holds the last scheduled retry time. Like nextRequestCalendar, this class reads it only for
	 * logging.
	 */
	private Calendar nextRetryCalendar;

	public static AutoDownloadController instance;
	private AlarmManager am;

	/**
	 * Loads the saved entities before any caller can change the set, so memory starts from what
	 * AlbumListSaveTask last stored.
	 */
	private AutoDownloadController() {
		/* 获取以保存的数据 */
		entities = loadEntitiesFromPrefs();
		am = (AlarmManager) QYVideoLib.s_globalContext.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Built at most once: the second check under the class lock stops two racing threads from both
	 * constructing it.
	 */
	public static AutoDownloadController getInstance() {
		if (instance == null) {
			synchronized (AutoDownloadController.class) {
				if (instance == null) {
					instance = new AutoDownloadController();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns a new AutoEntity built from the stored one, not the stored instance itself. Returns
	 * null when the aid is empty or unknown.
	 */
	public AutoEntity getEntity(String aid) {
		AutoEntity entity = findEntityByAid(aid);
		if (entity != null) {
			return new AutoEntity(entity);
		}
		return null;
	}

	public void addSwitch(AutoEntity switchItem) {
		if (switchItem == null || TextUtils.isEmpty(switchItem.aid)) {
			Logger.log("AutoDownloadController", "addSwitch this entity is not valide!");
		}
		// HashSet.add returns false when an equal entity, by AutoEntity's equals and hashCode, is
		// already present. In that case nothing is saved.
		if (entities.add(switchItem)) {
			saveEntitiesAsync(entities);
		} else {
			Logger.log("AutoDownloadController", "addSwitch-->no add!");
		}
	}

	public void removeSwitch(AutoEntity switchItem) {
		if (switchItem == null || TextUtils.isEmpty(switchItem.aid)) {
			Logger.log("AutoDownloadController", "removeSwitch this entity is not valide!");
		}
		// Saves only when an equal entity was actually removed.
		if (entities.remove(switchItem)) {
			saveEntitiesAsync(entities);
		} else {
			Logger.log("AutoDownloadController", "addSwitch-->no remove!");
		}
	}

	public void setSwitchStatus(String aid, boolean switchStatus, String albumName) {
		// Looks up by aid first, then falls back to matching albumName against variName. When both
		// miss, a new entity is added only if aid is non-empty; otherwise the call does nothing.
		AutoEntity toSaveEntity = findEntityByAid(aid);

		if (toSaveEntity == null) {
			if (!TextUtils.isEmpty(albumName)) {
				toSaveEntity = findEntityByVariName(albumName);
			}
		}

		if (toSaveEntity != null) {
			// Changes the stored instance returned by the lookup, so the in-memory set already
			// holds the new status before the save.
			toSaveEntity.switchStatus = switchStatus;
			saveEntitiesAsync(entities);
		} else {
			/* Add a new entity */
			if (!TextUtils.isEmpty(aid)) {
				AutoEntity newItem = new AutoEntity(aid, albumName);
				newItem.switchStatus = switchStatus;
				addSwitch(newItem);
			}
		}
	}

	/* 更新某个item */
	public void updateSwitchStatus(AutoEntity present) {
		// A null update returns without saving.
		if (present == null) {
			Logger.log("AutoDownloadController", "updateSwitchStatus->entity is empty!");
			return;
		}

		AutoEntity savedEntity = findEntityByAid(present.aid);
		// An unknown aid changes no entry, but the set is still saved below.
		if (savedEntity != null) {
			savedEntity.switchStatus = present.switchStatus;
			savedEntity.albums = present.albums;
			// An empty date in the update keeps the stored date, so getEnabledAidsNotToday still
			// compares against the last one.
			if (!TextUtils.isEmpty(present.date)) {
				savedEntity.date = present.date;
			}
		}

		saveEntitiesAsync(entities);
	}

	/**
	 * Collects aids of enabled entries that have no albums recorded, meaning albums is null or
	 * empty.
	 */
	public String getEnabledAidsWithoutAlbums() {
		StringBuilder sb = new StringBuilder();
		Set<AutoEntity> copy = new HashSet<AutoEntity>(this.entities);
		Iterator<AutoEntity> itr = copy.iterator();
		while (itr.hasNext()) {
			AutoEntity entry = (AutoEntity) itr.next();
			if (entry.switchStatus && !TextUtils.isEmpty(entry.aid) && (entry.albums == null || entry.albums.size() == 0)) {
				sb.append(entry.aid).append(",");
			}
		}

		// Removes the trailing comma. For example, "a1,a2," becomes "a1,a2". When nothing matches,
		// the result is an empty string.
		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		}
		return "";
	}

	/**
	 * An entry qualifies when it is enabled, has an aid, and its date is empty or differs from
	 * today's yyyy-MM-dd string.
	 */
	public String getEnabledAidsNotToday() {
		StringBuilder sb = new StringBuilder();
		Set<AutoEntity> copy = new HashSet<AutoEntity>(this.entities);
		Iterator<AutoEntity> itr = copy.iterator();
		while (itr.hasNext()) {
			AutoEntity entry = (AutoEntity) itr.next();
			/* 判断是不是今天 **/
			if (entry.switchStatus && !TextUtils.isEmpty(entry.aid) && (TextUtils.isEmpty(entry.date) || (!entry.date.equals(dateFormat.format(new Date()))))) {
				sb.append(entry.aid).append(",");
			}
		}

		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		}
		return "";
	}

	/**
	 * Collects the aid of every enabled entry. isSwitchOn treats an empty result as "no alarms".
	 */
	public String getEnabledAids() {
		StringBuilder sb = new StringBuilder();
		Set<AutoEntity> copy = new HashSet<AutoEntity>(this.entities);
		Iterator<AutoEntity> itr = copy.iterator();
		while (itr.hasNext()) {
			AutoEntity entry = (AutoEntity) itr.next();
			if (entry.switchStatus && !TextUtils.isEmpty(entry.aid)) {
				sb.append(entry.aid).append(",");
			}
		}

		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		}
		return "";
	}

	/**
	 * 设置闹钟，请求下一个任务
	 */
	public void setNextRequestAlarm(boolean isForce) {
		if (!isSwitchOn()) {
			return;
		}
		long next = AutoDownloadConfig.getInstance().getNextRequestTime();
		Logger.log("AutoDownloadController", "server give next request time:" + dateTimeFormat.format(new Date(next)));
		DebugLogger.logMessage("server give next request time:" + dateTimeFormat.format(new Date(next)));

		// Accepted only if the stored time is not earlier than now. An old or unset time (0) takes
		// the else branch.
		if (isTimeValid(next, false)) {
			// Cancels first so only one request alarm stays registered. Cancelling matches by the
			// same action and request code 1 that are used below.
			cancelNextRequestAlarm();
			nextRequestCalendar = Calendar.getInstance();
			nextRequestCalendar.setTimeInMillis(next);

			Logger.log("AutoDownloadController", "set next request time:->" + dateTimeFormat.format(nextRequestCalendar.getTime()));
			DebugLogger.logMessage("set next request time:->" + dateTimeFormat.format(nextRequestCalendar.getTime()));

			Intent i = new Intent("AUTO_DOWNLOAD_NEXT_REQUEST");
			PendingIntent p = PendingIntent.getBroadcast(QYVideoLib.s_globalContext.getApplicationContext(), 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
			// RTC_WAKEUP fires at wall-clock time next even while the device sleeps, broadcasting
			// AUTO_DOWNLOAD_NEXT_REQUEST.
			am.set(AlarmManager.RTC_WAKEUP, next, p);
		} else {
			// Without force, an invalid time leaves no alarm. With force, the latest episodes for
			// all enabled aids are requested immediately.
			if (!isForce) {
				Logger.log("AutoDownloadController", "setNextRequestAlarm->invalide time! and no retry!");
				DebugLogger.logMessage("setNextRequestAlarm->invalide time! and no retry!");
				return;
			} else {
				Logger.log("AutoDownloadController", "setNextRequestAlarm->invalide time and retry!");
				DebugLogger.logMessage("setNextRequestAlarm->invalide time and retry!");
				String aids = getEnabledAids();
				if (!TextUtils.isEmpty(aids)) {
					DownloadUtil.requestLatestEpisodes(aids, false);
				}
			}
		}
	}

	/**
	 * 根据variName来获取本地数据
	 * 
	 * @param variName
	 * @return
	 */
	public AutoEntity findEntityByVariName(String variName) {
		AutoEntity result = null;
		if (TextUtils.isEmpty(variName)) {
			Logger.log("AutoDownloadController", "findEntityByKey use a empty mVariName!");
			return result;
		}

		// Scans a snapshot of the set and returns the stored instance itself, not a copy, so
		// callers that change its fields change the in-memory entry.
		HashSet<AutoEntity> copy = new HashSet<AutoEntity>(this.entities);
		Iterator<AutoEntity> itr = copy.iterator();
		while (itr.hasNext()) {
			AutoEntity entry = (AutoEntity) itr.next();
			if (entry == null) {
				continue;
			}
			if (entry.variName.equals(variName)) {
				return entry;
			}
		}
		return result;
	}

	/**
	 * 根据aid来获取本地数据
	 * 
	 * @param aid
	 * @return
	 */
	private AutoEntity findEntityByAid(String aid) {
		AutoEntity result = null;
		if (TextUtils.isEmpty(aid)) {
			Logger.log("AutoDownloadController", "findEntityByKey use a empty aid!");
			return result;
		}

		// Returns the stored instance, so setSwitchStatus and updateSwitchStatus change the live
		// entry through it.
		HashSet<AutoEntity> copy = new HashSet<AutoEntity>(this.entities);
		Iterator<AutoEntity> itr = copy.iterator();
		while (itr.hasNext()) {
			AutoEntity entry = (AutoEntity) itr.next();
			if (entry == null) {
				continue;
			}
			if (entry.aid.equals(aid)) {
				return entry;
			}
		}
		return result;
	}

	public Set<String> getAlbumSet(String aid) {
		AutoEntity result = findEntityByAid(aid);
		if (result != null) {
			// Returns a new set holding the entity's album strings, or null when the aid is empty
			// or unknown.
			return new HashSet<String>(result.albums);
		}
		return null;
	}

	private void saveEntitiesAsync(Set<AutoEntity> list) {
		// Copies the set so the background task iterates a fixed membership even if entities are
		// added or removed later.
		Set<AutoEntity> copy = new HashSet<AutoEntity>(list);
		AlbumListSaveTask albumListSaveTask = new AlbumListSaveTask(this, copy);
		DownloadExecutor.executor.submit(albumListSaveTask);
	}

	/**
	 * 设置重试的闹钟
	 */
	public void setNextRetryAlarm() {
		if (!isSwitchOn()) {
			return;
		}
		long next = AutoDownloadConfig.getInstance().getNextRetryTime();
		Logger.log("AutoDownloadController", "server give next retry time:" + dateTimeFormat.format(new Date(next)));
		DebugLogger.logMessage("server give next retry time:" + dateTimeFormat.format(new Date(next)));

		// Accepted while less than a day has passed since the stored time, and any future time
		// passes as well.
		if (isTimeValid(next, true)) {
			cancelNextRetryAlarm();
			nextRetryCalendar = Calendar.getInstance();
			nextRetryCalendar.setTimeInMillis(next);
			Logger.log("AutoDownloadController", "set next retry time:->" + dateTimeFormat.format(nextRetryCalendar.getTime()));
			DebugLogger.logMessage("set next retry time:->" + dateTimeFormat.format(nextRetryCalendar.getTime()));
			Intent i = new Intent("AUTO_DOWNLOAD_NEXT_RETRY");
			// Request code 2 keeps this PendingIntent separate from the request alarm's code 1.
			PendingIntent p = PendingIntent.getBroadcast(QYVideoLib.s_globalContext.getApplicationContext(), 2, i, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, next, p);
		} else {
			Logger.log("AutoDownloadController", "server give next retry invalide");
			DebugLogger.logMessage("server give next retry invalide");
		}
	}

	/**
	 * 判断某个时间是否可以使用
	 * 
	 * @param reqDate
	 *            设定时间
	 * @param isBelowOneDay
	 *            是否小于一天
	 * @return true代表时间有效
	 */
	private boolean isTimeValid(long reqDate, boolean isBelowOneDay) {
		// Example: a request time of now minus 1 ms fails. A retry time two hours ago gives
		// 7,200,000 < 86,400,000 and passes, and AlarmManager delivers an alarm whose time has
		// already passed at once.
		if (!isBelowOneDay) {
			if (System.currentTimeMillis() > reqDate) {
				return false;
			}
		} else {
			long minus = System.currentTimeMillis() - reqDate;
			if (minus >= ONE_DAY_MILLIS) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 取消下一次请求的闹钟
	 * */
	public void cancelNextRequestAlarm() {
		// Must use the same action and request code as setNextRequestAlarm so that cancel finds
		// the registered PendingIntent.
		Intent i = new Intent("AUTO_DOWNLOAD_NEXT_REQUEST");
		PendingIntent p = PendingIntent.getBroadcast(QYVideoLib.s_globalContext.getApplicationContext(), 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(p);
	}

	/**
	 * 取消下一次重试的闹钟
	 * */
	public void cancelNextRetryAlarm() {
		// Matches the action and request code 2 that setNextRetryAlarm uses.
		Intent i = new Intent("AUTO_DOWNLOAD_NEXT_RETRY");
		PendingIntent p = PendingIntent.getBroadcast(QYVideoLib.s_globalContext.getApplicationContext(), 2, i, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(p);
	}

	private Set<AutoEntity> loadEntitiesFromPrefs() {
		Set<AutoEntity> ret = new HashSet<AutoEntity>();
		String albumList;
		albumList = AutoDownloadConfig.getInstance().getAutoEntity();
		Logger.log("AutoDownloadController", "loadAlbumListFromSP->albumList:" + albumList);
		if (!TextUtils.isEmpty(albumList)) {
			// Reverses the '#' join in AlbumListSaveTask. For example, "A#B" gives two entries,
			// each parsed with AutoEntity.parse, and an empty stored string gives an empty set.
			String[] aids = albumList.split("#");
			for (int i = 0; i < aids.length; i++) {
				ret.add(AutoEntity.parse(aids[i]));
			}
		}
		return ret;
	}

	/**
	 * Gates both alarm setters: with no enabled entry that has an aid, no alarm is scheduled.
	 */
	private boolean isSwitchOn() {
		if (TextUtils.isEmpty(getEnabledAids())) {
			Logger.log("AutoDownloadController", "local not have switch on so dont't set alarm!");
			DebugLogger.logMessage("local not have switch on so dont't set alarm!");
			return false;
		}
		return true;
	}
}
