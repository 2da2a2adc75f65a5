/*
 * Passes system locale change broadcasts to per-activity callbacks through one shared receiver.
 * Activities call register and unregister, which attach or detach that receiver and add or remove
 * a callback keyed by the activity's class name. onReceive runs every stored callback, but only
 * while MainActivity.instance exists and LocaleModeManager allows locale changes.
 * handleLocaleChange compares the system country with the current area mode and opens the
 * confirmation dialog when they differ.
 */
package org.velreren.android.locale;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.MainActivity;

import tv.pps.jnimodule.log.Logger;

/**
 * 
 * 语言环境切换接收器，动态注册，收到切换广播时通知已登记的回调。
 *
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

	private static LocaleChangeReceiver instance;
	/**
	 * Keyed by activity class name, so a second instance of the same class replaces the first
	 * entry, and removing either one removes the shared entry.
	 */
	public Map<String, LocaleCallback> callbacks = new HashMap<String, LocaleCallback>();

	public static final LocaleChangeReceiver getInstance() {
		if (instance == null) {
			instance = new LocaleChangeReceiver();
		}
		return instance;
	}
	
	public static void register(Activity activity) {
		if (activity != null) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
			try {
				// Any failure here is ignored without a trace, and a failed registration also
				// skips adding the callback.
				activity.registerReceiver(getInstance(), filter);
				addActivityCallback(activity);
			} catch (Throwable t) {
			}
		}
	}
	
	private void removeCallback(String app) {
		if (!TextUtils.isEmpty(app)) {
			callbacks.remove(app);
		}
	}
	
	private void addCallback(String app, LocaleCallback c) {
		if (!TextUtils.isEmpty(app) && c != null) {
			callbacks.put(app, c);
		}
	}
	
	public static void unregister(Activity activity) {
		if (activity != null) {
			try {
				// The callback is removed before unregistering, so it is gone even if
				// unregisterReceiver throws.
				removeActivityCallback(activity);
				activity.unregisterReceiver(getInstance());
			} catch (Throwable t) {
				Logger.log("LocaleChangeReceiver", "error:" + t.getMessage());
			}
		}
	}
	
	public static void addActivityCallback(Activity activity) {
		if (activity != null) {
			getInstance().addCallback(activity.getClass().getName(), createCallback(activity));
		}
	}
	
	public static void removeActivityCallback(Activity activity) {
		if (activity != null) {
			getInstance().removeCallback(activity.getClass().getName());
		}
	}
	
	/**
	 * 创建语言切换回调，目前不依赖传入的 activity
	 */
	public static LocaleCallback createCallback(Activity activity) {
		return new DefaultLocaleCallback();
	}

	/**
	 * 系统语言的地区与当前地区模式不同时，询问是否切换地区模式
	 */
	public static void handleLocaleChange(Activity activity) {
		// Both TW and HK select Taiwan mode. For example, a default country of HK while Taiwan
		// mode is off starts the dialog with areaMode true.
		boolean taiwan = Locale.TAIWAN.getCountry().equals(Locale.getDefault().getCountry())
				|| "HK".equals(Locale.getDefault().getCountry());
		if (taiwan != QYVideoLib.isTaiwanMode()) {
			Intent intent = new Intent(activity, AreaModeChangeDialogActivity.class);
			intent.putExtra("areaMode", taiwan);
			activity.startActivity(intent);
		}
	}

	/**
	 * 关闭语言切换通知
	 */
	public static void disableLocaleCheck(Activity activity){
		LocaleModeManager.getInstance().setLocaleChangeEnabled(false);
	}
	

	
	public void notifyCallbacks() {
		if (callbacks != null && callbacks.size() > 0) {
			for (LocaleCallback c : callbacks.values()) {
				if (c != null) {
					c.onLocaleChanged();
				}
			}
		}
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null) {
			// 监听语言切换广播
			String action = intent.getAction();
			if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {

				if (MainActivity.instance != null) {
					if (LocaleModeManager.getInstance().isLocaleChangeEnabled()) {
						notifyCallbacks();
					}
				}
			}
		}
	}

}
