package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * 帐号密码加验证码登录（POST）
 * 
 * The URL carries no credentials; buildParams gives the form fields. The answer has the same form
 * as UserInfoIfaceTask's.
 */
public class VcodeLoginIfaceTask extends UserInfoIfaceTask {

	public String buildUrl() {
		return new StringBuffer(ApiHost.getPassportApiHost()).append("apis/reglogin/login.action").toString();
	}

	/**
	 * params: account, password, verify code, verify code key. Missing ones are sent empty.
	 */
	public List<NameValuePair> buildParams(Context context, Object... params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		String[] names = { "email", "passwd", "vcode", "QC005" };
		for (int i = 0; i < names.length; i++) {
			String value = "";
			if (!StringUtils.isEmptyArray(params, i + 1) && params[i] != null) {
				value = String.valueOf(params[i]);
			}
			list.add(new BasicNameValuePair(names[i], value));
		}
		list.add(new BasicNameValuePair("agenttype", "21"));
		list.add(new BasicNameValuePair("qyid", QYVideoLib.getQiyiId()));
		return list;
	}
}
