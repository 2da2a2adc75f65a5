/*
 * Stores the heartbeat strategy and related values as strings in a private SharedPreferences file,
 * writing with commit so each put is done before it returns. getStrategy rebuilds a Strategy from
 * the stored string on every call and falls back to the in-memory default only when nothing has
 * been saved.
 */
package org.velreren.android.corejar.deliver.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.velreren.android.corejar.log.Logger;

public class HeartConfig {
	private static final String TAG = "heart";
	private static HeartConfig _instance = null;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private Context mContext;
	private Strategy mStrategy;


	public static final String HEART_BEAT_DELIVER = "HEART_BEAT_DELIVER";
	public static final String STRATEGY = "STRATEGY";
	public static final String STRATEGY_UPDATE_TIME = "STRATEGY_UPDATE_TIME";


	private static final String PREFERENCE_NAME = "heart_beat_preference";

	private HeartConfig(Context context) {
		mContext = context;
		sp = mContext.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);

		editor = sp.edit();
		mStrategy = new Strategy();


	}

	public static HeartConfig getInstance(Context context) {
		if (_instance == null) {
			_instance = new HeartConfig(context);
		}
		return _instance;
	}

	/**
	 * A returned Strategy is not persisted when changed; changes take effect only when passed to
	 * setStrategy.
	 */
	public Strategy getStrategy() {

		String strategy = getStringValue(STRATEGY);
		if (!TextUtils.isEmpty(strategy)) {
			return new Strategy(strategy);
		} else {
			return mStrategy;

		}

	}


	public String getStringValue(String key) {
		String value = null;
		// A null or empty key yields null without reading the preferences; putStringValue ignores
		// the same keys.
		if (key != null && !key.equals("")) {
			value = sp.getString(key, null);
		}
		return value;
	}


	public void putStringValue(String key, String value) {
		if (key != null && !key.equals("")) {
			editor = sp.edit();
			editor.putString(key, value);
			// commit writes synchronously, and callers read the value back right away through
			// getStrategy.
			editor.commit();
		}
	}

	public void setStrategy(Strategy strategy) {
		mStrategy = strategy;
		// Saved in its toString form, which getStrategy later passes to the Strategy string
		// constructor.
		putStringValue(STRATEGY, strategy.toString());
		Logger.log(TAG, "setStrategy-->" + strategy.toString());

	}


}
