/*
 * Builds the device-report request URL and leaves response parsing to JSonUtilCard. getUrl gathers
 * hardware, OS, screen, network, ad and login values into a fixed list of query parameters. When
 * the Context is an Activity, it also appends String extras from that Activity's Intent.
 * getRequestHeader returns whatever setRequestHeader last stored, or null if it was never called.
 */
package org.velreren.android.corejar.thread.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class DeviceInfoTask extends
                 BaseIfaceDataTask {

	private Hashtable<String, String> requestHeaders = null;

	@Override
	public void setRequestHeader(Hashtable<String, String> hs) {
		requestHeaders = hs;
	}

	@Override
	protected Hashtable<String, String> getRequestHeader() {
		return requestHeaders;
	}

	/**
	 * 拼接设备信息请求的url，附带当前Activity的Intent中不含http的字符串参数
	 */
	@Override
	protected String getUrl(Context c,
			Object... p) {
		StringBuffer urlBuffer = new StringBuffer(ApiHost.getDeviceInfoUrl());
		
		// The first argument becomes the id parameter, which closes the fixed parameter list.
		String id = StringUtils.getStringFromParas(p, 0);
		String uid = "";
		String authCookie = "";
		// uid and authCookie stay empty strings unless a user with a login response is present, so
		// logged-out requests still carry psp_uid and psp_cki with empty values.
		if ((QYVideoLib.getUserInfo() != null)
				&& (QYVideoLib.getUserInfo().getLoginResponse() != null)
				&& (QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null)) {
			uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		}
		if ((QYVideoLib.getUserInfo() != null) 
				&& (QYVideoLib.getUserInfo().getLoginResponse() != null)
				&& (QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null)) {
			authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		}
		
		// dev_hw is a JSON object holding a cpu entry; if put fails, the object stays empty and {}
		// is sent. Either way the JSON text is URL-encoded.
		JSONObject jsob = new JSONObject();
		try {
			jsob.put("cpu", Utility.getCpuClock());
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				e.printStackTrace();
			}
		}
		String devHW = jsob.toString();
		
		devHW = StringUtils.encoding(devHW);
		
		urlBuffer.append("?").append("app_k").append("=").append(QYVideoLib.param_mkey_phone);
		urlBuffer.append("&").append("dev_os").append("=")
				.append(Utility.getOSVersionInfo());
		urlBuffer.append("&").append("dev_ua").append("=")
				.append(StringUtils.encoding(Utility.getMobileModel()));
		urlBuffer.append("&").append("dev_hw").append("=").append(devHW);
		// Network state and screen state are sent as fixed values, not measured.
		urlBuffer.append("&").append("net_sts").append("=").append("WIFI");
		urlBuffer.append("&").append("app_v").append("=")
				.append(QYVideoLib.getClientVersion(c));
		urlBuffer.append("&").append("net_ip").append("=").append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, ""));
		urlBuffer.append("&").append("scrn_sts").append("=").append("1");
		// Any asterisk in the resolution string becomes a comma, so 720*1280 would be sent as
		// 720,1280.
		urlBuffer.append("&").append("scrn_res").append("=")
				.append(Utility.getResolution(null).replace("*", ","));
		urlBuffer.append("&").append("scrn_dpi").append("=")
				.append(Utility.getScreenDensityDpi());
		urlBuffer.append("&").append("qyid").append("=")
				.append(QYVideoLib.getQiyiId());
		// The CUP_ID preference falls back to an empty string when it was never stored.
		String cupId = SharedPreferencesFactory.get(c, "CUP_ID","");
		urlBuffer.append("&").append("cupid_id").append("=")
				.append(cupId);
		urlBuffer.append("&").append("cupid_v").append("=")
				.append(StringUtils.encoding(QYVideoLib.adVersion));
		urlBuffer.append("&").append("psp_uid").append("=")
				.append(uid);
		urlBuffer.append("&").append("psp_cki").append("=")
				.append(authCookie);
		urlBuffer.append("&").append("secure_v").append("=").append("1");
		urlBuffer.append("&").append("secure_p").append("=").append("GPhone");
		urlBuffer.append("&").append("req_sn").append("=").append("");
		urlBuffer.append("&").append("id").append("=").append(id);
		
		//这里要加上其他约定好的参数
		if (c instanceof Activity){
			Activity act = (Activity) c;
			if (act.getIntent() != null){
				Bundle b = act.getIntent().getExtras();
				if (b!=null){
					Set<String> set = b.keySet();
					// instead of for..in, using iterator
					Iterator<String> itr = set.iterator();
					while(itr.hasNext()){
						String key = itr.next();
						Object o = b.get(key);
						if (o instanceof String){
							String val = (String)o;
							if (!val.contains("http"))
								urlBuffer.append("&").append(key).append("=").append(String.valueOf(o));
						}
					}
				}
			}
		}
		
		// The URL is also kept in the inherited requestUrl field, not just returned.
		this.requestUrl = urlBuffer.toString();
		Logger.log("AbsIfaceDataTask", "getUrl: " + this.requestUrl);
		return this.requestUrl;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected boolean ifLoadMarkor() {
		return true;
	}

	@Override
	public Object paras(Context c, Object p) {
		return JSonUtilCard.paras(c, p);
	}
}
