/*
 * Builds the download-info URL for method code 4196 from positional parameters plus values stored
 * by setters. setUserInfo, setNetIp, setPlayCore and setQiyiId must run before the URL is built,
 * or their fields are sent as empty strings. paras returns null, so this task yields no parsed
 * result. Request headers come from setRequestHeader, which may swap the caller's entries for
 * security headers.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class IfaceGetDownloadInfo extends BaseIfaceDataTask {

	/**
	 * These values are appended unencoded, exactly as the setters stored them.
	 */
	private String cookie = "";
	private String userId = "";
	private String netIp = "";
	private String qiyiId = "";
	private String playCore = "";
	/**
	 * Holds the caller's own table rather than a copy, so setRequestHeader's clear and putAll are
	 * visible to the caller.
	 */
	private Hashtable<String,String> header = null;
			

	@Override
	protected int getMethod() {

		return 4196;
	}

	@Override
	protected Hashtable<String, String> getRequestHeader(){
		return header;
	}
	@Override
	protected String getUrl(Context context, Object... object) {

		StringBuilder url = new StringBuilder();
		String albumInfo;
		String tvid;
		String userRes;
		String front;
		String serverApi;
		String payLogic;

		front = ApiHost.getDownloadHost();
		
		// A Qiyi package sends app_t=0 and platform_id=10; any other package sends app_t=1 and
		// platform_id=5.
		if (Utility.isQiyiPackage(context)) {
			 payLogic = "0";
			 serverApi = "10";
		}else {
			 payLogic = "1";
			 serverApi = "5";
		}
		

		// The positional parameters are album ID, TV ID, user resolution and acp, and each present
		// one is URL-encoded. The first two are cast to String, while the last two go through
		// toString, so any type works for them. Missing values default to empty strings, except
		// acp, which defaults to 0.
		if (!StringUtils.isEmptyArray(object, 1)) {
			albumInfo = (String) object[0];
			albumInfo = StringUtils.encoding(albumInfo);
		} else {
			albumInfo = "";
		}
		if (!StringUtils.isEmptyArray(object, 2)) {
			tvid = (String) object[1];
			tvid = StringUtils.encoding(tvid);
		} else {
			tvid = "";
		}
		if (!StringUtils.isEmptyArray(object, 3)) {
			userRes = object[2].toString();
			userRes = StringUtils.encoding(userRes);
		} else {
			userRes = "";
		}
		String acp;
		if (!StringUtils.isEmptyArray(object, 4)) {
			acp = object[3].toString();
			acp = StringUtils.encoding(acp);
		} else {
			acp = "0";
		}
		Logger.log("AbsIfaceDataTask", "acp = " + acp);

		// The api parameter comes from QYVideoLib.getServerApi(), while the local serverApi goes
		// to platform_id. scrn_res keeps the raw resolution without the '*' replacement that
		// appendCommonParams makes.
		url.append(front)
		.append("?")
		.append("api")
		.append("=")
		.append(QYVideoLib.getServerApi()).append("&")
		.append("ppid").append("=").append(userId)
		.append("&")
		.append("app_t")
		.append("=")
		.append(payLogic).append("&")
		.append("app_p")
		.append("=")
		.append("gphone").append("&")
		.append("app_k").append("=")
		.append(QYVideoLib.param_mkey_phone).append("&")
		.append("app_v").append("=")
		.append(QYVideoLib.getClientVersion(context)).append("&")
		.append("dev_ua").append("=")
		.append(StringUtils.encoding(Utility.getMobileModel())).append("&")
		.append("dev_os").append("=")
		.append(Utility.getOSVersionInfo()).append("&")
		.append("dev_hw").append("=")
		.append(Utility.getDevHdInfo()).append("&")
		.append("album_id").append("=")
		.append(albumInfo).append("&")
		.append("tv_id").append("=")
		.append(tvid).append("&").append("platform_id").append("=")
		.append(serverApi).append("&")
		.append("req_times").append("=")
		.append("1").append("&")
		.append("play_core").append("=")
		.append(playCore)
		.append("&")
		.append("net_sts")
		.append("=")
		.append(NetWorkTypeUtils.getNetWorkType(context))
		.append("&")
		.append("net_ip").append("=")
		.append(netIp).append("&")
		.append("usr_res")
		.append("=").append(userRes).append("&").append("cookie").append("=")
		.append(cookie).append("&").append("scrn_sts").append("=").append("1").append("&").append("scrn_res")
		.append("=")
		.append(Utility.getResolution(null)).append("&").append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi())
		.append("&")
		.append("secure_v")
		.append("=")
		.append("1").append("&").append("secure_p").append("=")
		.append("GPhone")
		.append("&")
		.append("qyid")
		.append("=")
		.append(qiyiId)
		.append("&").append("acp").append("=").append(acp);
		String downloadUrl1 = url.toString();
		Logger.d("IfaceGetDownloadInfo", downloadUrl1);
		return downloadUrl1;
	}

	@Override
	public Object paras(Context context, Object response) {
		return null;
	}
	public void setNetIp(String netIp) {
		this.netIp = netIp;
	}

	public void setPlayCore(String value){
		this.playCore = value;
	}
	/**
	 * A null or empty value falls back to QYVideoLib.getQiyiId().
	 */
	public void setQiyiId(String value) {
		if(TextUtils.isEmpty(value))
			value = QYVideoLib.getQiyiId();
		this.qiyiId = value;
	}
	/**
	 * When image ads are shown, the caller's table is emptied and refilled with security headers,
	 * so the entries passed in are lost. In that case header must be non-null, because clear is
	 * called on it.
	 */
	@Override
	public void setRequestHeader(Hashtable<String, String> header){
		this.header = header;
		if (PlayerConfig.getInstance().isShowImageAd()) {
			
			this.header.clear();
			Map<String, String> securityHeader = Utility.getSecurityHeaderInfor(QYVideoLib.s_globalContext);
			
			this.header.putAll(securityHeader);
		}
	}

	/**
	 * The cookie and userId are sent as the cookie and ppid parameters.
	 */
	public void setUserInfo(String cookie,String userId) {
		this.cookie = cookie;
		this.userId = userId;
	}
	
}
