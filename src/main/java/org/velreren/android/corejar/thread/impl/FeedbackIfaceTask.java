/*
 * Sends a user feedback form as a non-GET request to the feedback endpoint. getNameValue reads up
 * to six optional String parameters (email, phone, comment, category, uid, user agent), replaces
 * any that is absent or not a String with "", adds the form fields and logs them. It also stores
 * the user agent in requestHeaders, which getRequestHeader returns, so the header holds that value
 * only after getNameValue has run. paras passes through any non-null, non-Integer result and
 * returns null otherwise.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

/**
 * 反馈接口任务
 * 
 */
public class FeedbackIfaceTask extends BaseIfaceDataTask {

	/**
	 * Written by getNameValue and returned by getRequestHeader; the same instance is reused, so
	 * each call to getNameValue overwrites the previous user-agent entry.
	 */
	private Hashtable<String, String> requestHeaders = new Hashtable<String, String>();

	@Override
	protected int getMethod() {
		return 4112;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		StringBuffer requestURL = new StringBuffer(ApiHost.getFeedbackUrl());
		Logger.log("IfaceFeedbackTask", "requestURL:" + requestURL);
		return requestURL.toString();
	}

	@Override
	protected List<? extends NameValuePair> getNameValue(Context context, Object... params) {

		List<NameValuePair> mNameValuePairList = new ArrayList<NameValuePair>();
		StringBuffer sb = new StringBuffer();
		// 获取需要的参数
		String _email = "", _phone = "", _comment = "", entry_class = "", uid = "", userAgent = "";

		// Each slot is taken only if the array check passes for that length and the element is a
		// non-null String; for example (email, null, comment) leaves phone as "".
		if (!StringUtils.isEmptyArray(params, 1))
			if (null != params[0] && params[0] instanceof String)
				_email = (String) params[0];

		if (!StringUtils.isEmptyArray(params, 2))
			if (null != params[1] && params[1] instanceof String)
				_phone = (String) params[1];

		if (!StringUtils.isEmptyArray(params, 3))
			if (null != params[2] && params[2] instanceof String)
				_comment = (String) params[2];

		if (!StringUtils.isEmptyArray(params, 4))
			if (null != params[3] && params[3] instanceof String)
				entry_class = (String) params[3];

		if (!StringUtils.isEmptyArray(params, 5))
			if (null != params[4] && params[4] instanceof String)
				uid = (String) params[4];

		if (!StringUtils.isEmptyArray(params, 6))
			if (null != params[5] && params[5] instanceof String)
				userAgent = (String) params[5];
		mNameValuePairList.add(new BasicNameValuePair("email", _email));
		sb.append("email:").append(_email).append("\n");
		mNameValuePairList.add(new BasicNameValuePair("phone", _phone));
		sb.append("phone:").append(_phone).append("\n");
		// content
		mNameValuePairList.add(new BasicNameValuePair("content", _comment));
		sb.append("content:").append(_comment).append("\n");
		mNameValuePairList.add(new BasicNameValuePair("uid", uid));
		sb.append("uid:").append(uid).append("\n");

		// Hashtable rejects null values, but userAgent cannot be null here because it starts as ""
		// and only non-null Strings replace it.
		this.requestHeaders.put("user-agent", userAgent);
		sb.append("user-agent:").append(userAgent).append("\n");

		// entry_class goes out as a fixed value; the caller's fourth parameter is sent as fb_class
		// and fb_selfclass instead.
		mNameValuePairList.add(new BasicNameValuePair("entry_class", "yidongGPhone"));
		sb.append("entry_class:").append("yidongGPhone").append("\n");

		// The client version is looked up twice, once for the field and once for the log text.
		mNameValuePairList.add(new BasicNameValuePair("player_version", QYVideoLib.getClientVersion(context)));
		sb.append("player_version:").append(QYVideoLib.getClientVersion(context)).append("\n");

		mNameValuePairList.add(new BasicNameValuePair("speed_test", QYVideoLib.adLog));
		sb.append("speed_test").append(QYVideoLib.adLog).append("\n");
		

		mNameValuePairList.add(new BasicNameValuePair("fb_class", entry_class));
		sb.append("fb_class:").append(entry_class).append("\n");
		
		mNameValuePairList.add(new BasicNameValuePair("fb_selfclass", entry_class));
		sb.append("fb_selfclass:").append(entry_class).append("\n");
		
		mNameValuePairList.add(new BasicNameValuePair("device_name", QYVideoLib.param_mkey_phone));
		sb.append("device_name:").append(QYVideoLib.param_mkey_phone).append("\n");
		
		Logger.log("IfaceFeedbackTask", "NameValuePair:\n" + sb.toString());
		return mNameValuePairList;
	}

	@Override
	protected boolean isGet() {
		return false;
	}

	@Override
	protected Hashtable<String, String> getRequestHeader() {
		Logger.log("IfaceFeedbackTask", "getRequestHeader :" + requestHeaders.size());
		return this.requestHeaders == null ? null : requestHeaders;
	}

	@Override
	protected boolean ifLoadMarkor() {
		return true;
	}

	@Override
	public Object paras(Context context, Object data) {
		// Integer 类型的结果视为失败
		if (data != null && !(data instanceof Integer))
		{
			return data;
		}
		return null;
	}

}
