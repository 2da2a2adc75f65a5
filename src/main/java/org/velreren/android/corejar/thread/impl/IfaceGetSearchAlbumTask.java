/*
 * Builds a search URL for the search host with the search term from object[0], then parses the
 * JSON response with JSonUtilCard.json2_A. getMethod returns 0, and getRequestHeader returns
 * whatever table setRequestHeader stored.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import hessian._A;

import java.util.Hashtable;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class IfaceGetSearchAlbumTask extends BaseIfaceDataTask {

	private Hashtable<String,String> header = null;
	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected Hashtable<String, String> getRequestHeader(){

		return header;
	}

	@Override
	protected String getUrl(Context context, Object... object) {
		// With no search term, no URL is built and null is returned.
		if (StringUtils.isEmptyArray(object, 1)) {
			return null;
		}
		
		StringBuffer url = new StringBuffer();
		String albumInfo;

		albumInfo = ApiHost.getSearchHost();
		
		url.append(albumInfo).append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&").append("version").append("=").append(QYVideoLib.getClientVersion( context) ).append("&")
			.append("os").append("=").append(Utility.getOSVersionInfo()).append("&").append("ua")
			.append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&").append("network").append("=").append(NetWorkTypeUtils.getNetWorkType(context)).append("&").append("resolution")
			.append("=").append(Utility.getResolution(null)).append("&").append("openudid").append("=").append(QYVideoLib.getOpenUDID()).append("&").append("ppid").append("=");
		String userId;
		// QYVideoLib.getUserInfo() must be non-null here. A missing login response sends an empty
		// ppid, and a null user ID is appended as the text null.
		if(QYVideoLib.getUserInfo().getLoginResponse() == null)
			userId = "";
		else
			userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		
		url.append(userId).append("&");
		url.append("uniqid").append("=").append(Utility.getMacAddress(context)).append("&").append("cpu")
			.append("=").append(Utility.getCpuClock()).append("&") .append("idfv")
			.append("=").append(Utility.getIFDV(context)).append("&").append("platform")
			.append("=").append(Utility.getPlatFormType()).append("&").append("search")
			.append("=").append(object[0]).append("&").append("compat=1").append("&").append("other=1")  .append("&").append("api").append("=").append(QYVideoLib.getServerApi())
			.append("&").append("user_res").append("=")
			.append(SharedPreferencesFactory.getUserCurrentRateType(context,0))
			.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());

		// NEW_USER_TIME is stored in milliseconds with a default of 0. When set, it is sent in
		// seconds as its; for example, 5000 becomes its=5.
		long its = SharedPreferencesFactory.get(
				QYVideoLib.s_globalContext,
				"NEW_USER_TIME", 0L);
		if (its != 0) {
			url.append("&its=" + its / 1000);
			Logger.log("getalbum", "urlString = "
					+ url);
		}
		url.append("&v_m=" + StringUtils.encoding(QYVideoLib.adVersion));
		return url.toString();
	}

	@Override
	public Object paras(Context context, Object response) {
		// The response must be a String. A non-String response or invalid JSON is caught, its
		// stack trace is printed and null is returned.
		String resp = (String) response;
		try {
			JSONObject jsonData = new JSONObject(resp);
			new _A();
			return JSonUtilCard.json2_A(jsonData);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public void setRequestHeader(Hashtable<String, String> header){
		
		this.header = header;
	}
	
}
