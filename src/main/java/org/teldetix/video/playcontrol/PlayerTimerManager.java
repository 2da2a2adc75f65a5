/*
 * Tracks a playback timer: its mode, its absolute end time, whether timing is active or has
 * expired, and which days a prompt has already been shown. scheduleTimer and scheduleTimerEnd each
 * cancel any pending java.util.Timer and start a new one whose task receives this manager.
 * showTimerDialog decides how playback ends, using sound and DRM state from PlayerStateManager and
 * the cache flag from PlayerSessionManager. The show-guide flag is loaded from shared preferences
 * when the singleton is first built.
 */
package org.teldetix.video.playcontrol;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

import org.teldetix.video.pingback.PingbackManager;
import org.teldetix.video.resource.ResourceUtils;
import org.teldetix.video.ui.TimerFinishDialog;
import org.teldetix.video.util.PlayTools;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;

public class PlayerTimerManager {
	
	private boolean timerExpired = false;
	private boolean timing = false;
	/**
	 * Key and value are the same yyyy_MM_dd string. Entries live only in memory, so they are lost
	 * whenever a new manager is created.
	 */
	private HashMap<String, String> dailyShownDates = new HashMap<String, String>();
	private int timerMode;
	/**
	 * Absolute wall-clock time in milliseconds. scheduleTimerEnd subtracts
	 * System.currentTimeMillis from it to get the delay.
	 */
	private long timerEndTime;
	
	private boolean showGuide = false;
	/**
	 * This Timer is replaced rather than reused, because a cancelled java.util.Timer rejects new
	 * tasks.
	 */
	private Timer timer;
	private boolean showingDialog;
	private static PlayerTimerManager instance;
	private TimerState timerState = TimerState.DEFAULT;
	
	private PlayerTimerManager() {
		showGuide = SharedPreferencesFactory.isShowGuideTimer();
	}
	
	public static PlayerTimerManager getInstance() {
		synchronized (PlayerTimerManager.class) {
			if (instance == null) {
				instance = new PlayerTimerManager();
			}
			return instance;
		}
	}
	
	public void setTimerMode(int param) {
		timerMode = param;
	}
	
	public void setTimerEndTime(long param) {
		timerEndTime = param;
	}
	
	public void execTimerNow(Activity param) {
		Logger.log("Timer", "execTimerNow");
		// With a null activity nothing happens, and timing stays on.
		if(param != null) {
			param.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setTiming(false);
		}
	}
	
	public void setTimerState(TimerState com) {
		timerState = com;
	}
	
	public void setShowGuide(boolean param) {
		showGuide = param;
	}
	
	public void scheduleTimer(long delay) {
		Logger.log("Timer", "setClickEnd");
		if(timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Non-positive delays fall back to one hour.
		timer.schedule(new ClickEndTask(this), (delay > 0) ? delay : 3600000);
	}
	
	public void notifyTimer(Activity param) {
		Logger.log("Timer", "notifyTimer");
		if(!isTiming()) {
			return;
		}
		// A null activity is reported as half_ply, the same as a non-landscape one.
		if(param != null && PlayTools.isLandscape(param)) {
			PingbackManager.getInstance().sendPingback(20, null, "full_ply", null, "clock_offno");
		} else {
			PingbackManager.getInstance().sendPingback(20, null, "half_ply", null, "clock_offno");
		}
	}
	
	public void setTimerExpired(boolean param) {
		timerExpired = param;
	}
	
	public boolean isShowGuide() {
		return showGuide;
	}
	
	public void setTiming(boolean param) {
		Logger.log("Timer", new StringBuilder("setIsTiming-").append(param).toString());
		timing = param;
	}
	
	public boolean isTimerExpired() {
		return timerExpired;
	}
	
	public boolean isTiming() {
		return timing;
	}
	
	public TimerState getTimerState() {
		return timerState;
	}
	
	public long getTimerEndTime() {
		return timerEndTime;
	}
	
	public boolean isShowingDialog() {
		return showingDialog;
	}
	
	public int getTimerMode() {
		return timerMode;
	}
	
	public boolean isShownToday() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Hours before 6 a.m. still count as the previous day.
		if(hour < 6) {
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		// At 03:00 the key is the previous day's date string, and at 06:00 it is the current
		// day's. A prompt marked at 23:00 therefore still counts at 03:00 the next night.
		String dateStr = dateFormat.format(calendar.getTime());
		return dailyShownDates.containsKey(dateStr);
	}
	
	public void markShownToday() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Uses the same 6 a.m. cutoff as isShownToday so both build the same key. Changing the
		// cutoff in only one place would make the check miss marked days.
		if(hour < 6) {
			calendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		String date = dateFormat.format(calendar.getTime());
		dailyShownDates.put(date, date);
	}
	
	public void scheduleTimerEnd() {
		if(timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// timerEndTime must be set to a future time first. An end time in the past gives a
		// negative delay, and Timer.schedule then throws IllegalArgumentException.
		timer.schedule(new TimerEndTask(this), timerEndTime - System.currentTimeMillis());
	}
	
	public void showTimerDialog() {
		Logger.log("Timer", "showTimerDailog");
		showingDialog = false;
		PingbackManager.getInstance().sendPingback(20, null, "full_ply", null, "clock_timeoff");
		if(timer != null) {
			timer.cancel();
		}
		// With sound off the timer ends at once: timing stops, a centred toast appears, playback
		// pauses, and no dialog is shown.
		if(PlayerStateManager.getInstance().isSoundOff()) {
			setTiming(false);
			Toast toast = Toast.makeText(QYVideoLib.s_globalContext, ResourceUtils.getStringResource("player_module_timer_mini_tip"), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
			VideoPlayer.getInstance().doPause();
			PingbackManager.getInstance().sendPingback(20, null, "paopao_mini", null, "alarm_mini");
			return;
		}
		// Only content that is not from cache and is marked DRM pauses behind a dialog, with a
		// follow-up task scheduled 10 seconds later. Otherwise timing simply stops.
		if(!PlayerSessionManager.getInstance().isFromCache() && PlayerStateManager.getInstance().isDrm()) {
			VideoPlayer.getInstance().doPause();
			TimerFinishDialog dailog = new TimerFinishDialog(VideoPlayer.getInstance().getActivity());
			dailog.show();
			showingDialog = true;
			timer = new Timer();
			timer.schedule(new ShowTimerDialogTask(this,dailog), 10000);
		} else {
			setTiming(false);
		}
	}


}
