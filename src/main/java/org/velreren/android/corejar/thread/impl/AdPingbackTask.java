package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;

/**
 * Ad pingback: type, slot id, ad key and login flag (1/0).
 */
public class AdPingbackTask extends JsonQueryTask {

	public AdPingbackTask() {
		super("pingback/ad", "type", "slot", "key", "login");
	}

	/**
	 * The response's code, or null.
	 */
	@Override
	public Object paras(Context context, Object r) {
		if (r == null || r instanceof Integer) {
			return null;
		}
		try {
			return readString(new JSONObject(String.valueOf(r)), "code");
		} catch (Exception e) {
			return null;
		}
	}
}
