package org.velreren.android.corejar.deliver.heartbeat;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import org.velreren.android.corejar.log.Logger;

/**
 * Heartbeat strategy from the config server: tm is its version (a timestamp), heart_switch the
 * switch ("0" off), times the day's delivery points ("N|HH:mm", separated by ';' or ','), wl/bl the
 * client versions allowed/refused (';'-separated), fresh the seconds until the next fetch.
 * toString gives the JSON that Strategy(String) reads back.
 */
public class Strategy {
	private static final String TAG = "heart";

	/** One fetch a day when the server names no interval. */
	public static final long DEFAULT_FRESH = 24 * 60 * 60;

	public long tm = 0;
	public String times = "";
	public String wl = "";
	public String bl = "";
	public String heart_switch = "1";
	public long fresh = DEFAULT_FRESH;
	public ArrayList<Calendar> mCalendars = new ArrayList<Calendar>();

	public Strategy() {
	}

	public Strategy(long tm, String times, String wl, String bl, String sw, long fresh) {
		this.tm = tm;
		this.times = times == null ? "" : times;
		this.wl = wl == null ? "" : wl;
		this.bl = bl == null ? "" : bl;
		this.heart_switch = (sw == null || sw.length() == 0) ? "1" : sw;
		this.fresh = fresh > 0 ? fresh : DEFAULT_FRESH;
		parseTimes();
	}

	public Strategy(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			tm = obj.optLong("tm");
			times = obj.optString("times");
			wl = obj.optString("wl");
			bl = obj.optString("bl");
			heart_switch = obj.optString("sw", "1");
			fresh = obj.optLong("fresh", DEFAULT_FRESH);
			if (fresh <= 0) {
				fresh = DEFAULT_FRESH;
			}
		} catch (Exception e) {
			Logger.log(TAG, "Strategy parse error: " + e);
		}
		parseTimes();
	}

	/** Turns times into the next moment of each delivery point, from now on. */
	private void parseTimes() {
		mCalendars.clear();
		if (times == null || times.trim().length() == 0) {
			return;
		}
		Calendar now = Calendar.getInstance();
		for (String point : times.split("[;,]")) {
			// The server sends a point as "N|HH:mm" (the time follows '|'); plain "HH:mm" reads too.
			String[] parts = point.substring(point.lastIndexOf('|') + 1).trim().split(":");
			if (parts.length == 0 || parts[0].length() == 0) {
				continue;
			}
			try {
				int hour = Integer.parseInt(parts[0].trim());
				int minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
				int second = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, minute);
				calendar.set(Calendar.SECOND, second);
				calendar.set(Calendar.MILLISECOND, 0);
				if (calendar.before(now)) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				}
				mCalendars.add(calendar);
			} catch (NumberFormatException e) {
				Logger.log(TAG, "bad time point: " + point);
			}
		}
	}

	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("tm", tm);
			obj.put("times", times);
			obj.put("wl", wl);
			obj.put("bl", bl);
			obj.put("sw", heart_switch);
			obj.put("fresh", fresh);
		} catch (Exception e) {
			Logger.log(TAG, "Strategy toString error: " + e);
		}
		return obj.toString();
	}
}
