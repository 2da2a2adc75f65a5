/*
 * Base class for the third-party callback tasks. It holds a fixed URL and a header table that
 * callers fill before the request runs.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.Hashtable;

/**
 * 第三方账号登录/绑定回调：向给定地址请求（可带 cookie 等请求头）
 */
public abstract class SnsCallbackTask extends BaseIfaceDataTask {

	protected final int snsType;
	private final String url;
	/**
	 * Headers accumulate, and each addHeader call hands the whole table to setRequestHeader again.
	 */
	private final Hashtable<String, String> headers = new Hashtable<String, String>();

	protected SnsCallbackTask(int snsType, String url) {
		this.snsType = snsType;
		this.url = url;
	}

	public void addHeader(String name, String value) {
		// Null names or values are skipped because Hashtable rejects null keys and values.
		if (name != null && value != null) {
			headers.put(name, value);
			setRequestHeader(headers);
		}
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		// params are ignored, and the URL given to the constructor is returned every time.
		return url;
	}
}
