/*
 * Reads a bind page through SnsResultReader and keeps its code in mResultCode, besides returning
 * that code.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;

/**
 * 第三方账号绑定的结果：向绑定回调地址请求（带登录 cookie 头），或直接解析页面内容；
 * paras 返回并记下 code（A00000 为绑定成功）
 */
public class SnsLoginTask extends SnsCallbackTask {

	/** 最近一次解析得到的 code */
	public String mResultCode;

	public SnsLoginTask(int snsType, String url) {
		super(snsType, url);
	}

	@Override
	protected int getMethod() {
		return 4312;
	}

	@Override
	public Object paras(Context context, Object response) {
		// The field is cleared first, so an unreadable page leaves null instead of an earlier
		// call's code.
		mResultCode = null;
		JSONObject json = SnsResultReader.readJson(response);
		if (json == null) {
			return null;
		}
		mResultCode = json.optString("code", null);
		return mResultCode;
	}
}
