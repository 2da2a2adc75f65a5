/*
 * Schedules and cancels the two kinds of wake-up alarms that drive the heartbeat: one daily
 * repeating broadcast per time point in the stored strategy, and one refresh broadcast that fires
 * once after the strategy's fresh interval. Each time point's PendingIntent is keyed by its list
 * index, so cancelling relies on the stored strategy still holding as many times as were
 * scheduled; setStrategy therefore cancels before it saves a new strategy. The strategy itself is
 * read from HeartConfig on every call rather than kept here.
 */
package org.velreren.android.corejar.deliver.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.velreren.android.corejar.log.Logger;

/**
 * 闹钟管理器，管理闹钟 设置 取消 清空 更新
 */
public class AlarmManagerHelper {
	private static final String TAG = "heart";
	private Context mContext;
	private AlarmManager mAlarmManager;
	/**
	 * Lazily created process-wide instance; the Context of the first caller is kept for every
	 * later call.
	 */
	private static AlarmManagerHelper _instance = null;

	//闹钟action
	public static final String ALARM_ACTION = "com.velreren.heartbeat.alarm.action";

	//获取策略闹钟
	public static final String ALARM_GETSTRATEGY_ACTION = "com.velreren.heartbeat.getstrategy.action";

	// 获取策略闹钟code
	public static final int GETSTRATEGY_CODE = 1000;


	private AlarmManagerHelper(Context context) {
		mContext = context;
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public static AlarmManagerHelper getInstance(Context context) {
		if (_instance == null) {
			_instance = new AlarmManagerHelper(context);
		}
		return _instance;
	}

	/**
	 * Cancels the per-time alarms by rebuilding PendingIntents with request codes 0 to size-1 of
	 * the stored calendars and the same action, so only codes within the current count are
	 * cancelled.
	 */
	public void removeAlarm() {

		ArrayList<Calendar> calendars = HeartConfig.getInstance(mContext).getStrategy().mCalendars;

		Intent intent = new Intent(ALARM_ACTION);
		//逐次取消闹钟
		for (int i = 0; i < calendars.size(); i++) {
			PendingIntent pi = PendingIntent.getBroadcast(mContext.getApplicationContext(), i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mAlarmManager.cancel(pi);
		}

	}

	public void removeStrategyAlarm() {
		Intent intent = new Intent(ALARM_GETSTRATEGY_ACTION);

		PendingIntent pi = PendingIntent.getBroadcast(mContext.getApplicationContext(), GETSTRATEGY_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmManager.cancel(pi);


	}

	public void setAlarm() {
		// 清除现有闹钟
		removeAlarm();

		ArrayList<Calendar> calendars = HeartConfig.getInstance(mContext).getStrategy().mCalendars;

		Intent intent = new Intent(ALARM_ACTION);

		//逐次设置闹钟,每个闹钟每24小时重复一次
		for (int i = 0; i < calendars.size(); i++) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String datestring = format.format(calendars.get(i).getTime());
			Logger.log(TAG, "设置闹钟->" + datestring);


			PendingIntent pi = PendingIntent.getBroadcast(mContext.getApplicationContext(), i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Repeats every 86,400,000 ms (24 hours) from each calendar's first time, and
			// RTC_WAKEUP wakes the device to deliver the broadcast.
			mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendars.get(i).getTimeInMillis(), (24 * 60 * 60 * 1000), pi);

		}

	}

	public void setStrategy(Strategy strategy) {

		synchronized (this) {
			// A null strategy is ignored. Old alarms are cancelled before saving because
			// removeAlarm takes its calendar count from whatever strategy is stored; no new alarms
			// are set here.
			if (strategy != null) {
				/**
				 *清除现有所有闹钟，广播中再设置新的闹钟
				 */
				removeAlarm();

				//策略数据保存
				HeartConfig.getInstance(mContext).setStrategy(strategy);
			}
		}


	}

	/**
	 * 设置获取策略闹钟
	 */
	public void setStrategyAlarm() {

		//先清除原有的获取策略闹钟
		removeStrategyAlarm();

		Calendar nextcalendar = Calendar.getInstance();

		long fresh_time = HeartConfig.getInstance(mContext).getStrategy().fresh;
		Logger.log(TAG, "fresh_time-->" + fresh_time);
		// fresh is in seconds: a value of 3600 places the refresh alarm 3,600,000 ms, one hour,
		// after now.
		nextcalendar.setTimeInMillis(nextcalendar.getTimeInMillis() + fresh_time * 1000);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datestring = format.format(nextcalendar.getTime());
		Logger.log(TAG, "下次获取投递策略时间为：" + datestring);

		Intent intent = new Intent(ALARM_GETSTRATEGY_ACTION);
		PendingIntent pi = PendingIntent.getBroadcast(mContext.getApplicationContext(), GETSTRATEGY_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// One-shot alarm under the fixed code 1000; the removeStrategyAlarm call above cancels the
		// previous one, so only one refresh is pending.
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, nextcalendar.getTimeInMillis(), pi);


	}
}
