/*
 * Builds the GET URL for a category album listing and parses its JSON reply into card data through
 * JSonUtilCard. getUrl starts from the ApiUrls category album address, or from a non-empty
 * "base_url" extra on the calling Activity's intent. It then appends device, client, user and
 * paging parameters. paras trims any text before the first brace and hands the rest to
 * JSonUtilCard. Request headers live in a field that callers fill through setRequestHeader and
 * that getRequestHeader hands back.
 */
package org.velreren.android.corejar.thread.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiUrls;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

/** 
 * 描述:栏目nav接口
* @Title: CategoryAlbumTask.java 
* @Package org.velreren.android.corejar.thread.impl 
 */
public class CategoryAlbumTask extends BaseIfaceDataTask {
	/**
	 * Stays null until setRequestHeader is called; getRequestHeader returns whatever was last
	 * stored here.
	 */
	private Hashtable<String, String> requestHeaders = null;
	@Override
	protected String getUrl(Context context, Object... arguments) {
		// Arguments are positional: area, page size, category id, then an optional album id. When
		// isEmptyArray rejects them for a count of three, an empty URL is returned and nothing
		// else is built.
		if (StringUtils.isEmptyArray(arguments, 3)) {
			return "";
		}
		String area = arguments[0].toString();
		String pageSize = arguments[1].toString();
		String categoryId = arguments[2].toString();

		StringBuffer url = new StringBuffer(ApiUrls.getCategoryAlbumUrl());

		// Only an Activity carries an intent, so any other context keeps the ApiUrls base address.
		if (context instanceof Activity) {
			Intent intent = ((Activity) context).getIntent();
			if (intent != null && intent.hasExtra("base_url")) {
				if (!StringUtils.isEmpty(intent.getStringExtra("base_url"))) {
					url = new StringBuffer(intent.getStringExtra("base_url"));
				}
			}
		}

		// Every parameter below starts with "&", so a base without a query first gets "?", and the
		// result reads like "...?&key=...".
		if (!url.toString().contains("?")) {
			url.append("?");
		}
		url.append("&").append("key").append("=")
				.append(QYVideoLib.param_mkey_phone);
		url.append("&").append("device_id").append("=")
				.append(StringUtils.encoding(Utility.getIMEI(context)));
		url.append("&").append("network").append("=")
				.append(NetWorkTypeUtils.getNetWorkType(context));
		url.append("&").append("ua").append("=")
				.append(StringUtils.encoding(Utility.getMobileModel()));
		url.append("&").append("os").append("=").append(Utility.getOSVersionInfo());
		url.append("&").append("version").append("=")
				.append(QYVideoLib.getClientVersion(context));
		url.append("&").append("category_id").append("=").append(categoryId);
		url.append("&").append("f_ps").append("=").append(10);
		url.append("&").append("size").append("=").append(pageSize);
		url.append("&").append("pcat").append("=").append(2);
		url.append("&").append("hwd").append("=")
				.append((QYVideoLib.isSupportHWDecodeUseNative ? 1 : 0));
		
		url.append("&").append("v5").append("=").append(1);
		url.append("&").append("compat").append("=").append(1);
		url.append("&").append("platform").append("=").append("GPhone");
		
		//国家地区信息
		url.append("&").append("area").append("=").append(area);
		url.append("&").append("udid").append("=")
		.append(QYVideoLib.getOpenUDID());
		url.append("&").append("openudid").append("=")
		.append(QYVideoLib.getOpenUDID());
		
		url.append("&").append("uniqid").append("=")
		.append(Utility.getMacAddress(context));
		// The fourth argument is used only when isEmptyArray accepts a count of four; otherwise
		// album_id is sent with an empty value.
		url.append("&").append("album_id").append("=")
		.append(StringUtils.isEmptyArray(arguments, 4)?"":arguments[3]);
		
		url.append("&").append("qyid").append("=")
		.append(QYVideoLib.getQiyiId());
		
		UserInfo userInfo = QYVideoLib.getUserInfo();
		String ppid = null;
		if (userInfo != null) {
			LoginResponse loginResponse = userInfo.getLoginResponse();
			if (loginResponse != null) {
				ppid = loginResponse.getUserId();
			}
		}
		// When there is no user or no login response, ppid is sent as an empty value rather than
		// the text "null".
		if (ppid == null) {
			ppid = "";
		}
		url.append("&").append("ppid").append("=").append(ppid);
		
		url.append("&").append("api").append("=")
		.append(QYVideoLib.getServerApi());

		Logger.log("AbsIfaceDataTask","getUrl：" + url.toString());
		
		return url.toString();
	}


	@Override
	public Object paras(Context context, Object arg) {

		if (!(arg instanceof String)) {
			return null;
		}
		String o = (String) arg;

		// Only a prefix is cut. For "cb({...})" indexOf is 2, so "{...})" is kept; when the brace
		// is at index 0 or absent, the string passes unchanged.
		int indexOf = o.indexOf("{");
		if (indexOf > 0) {
			o = o.substring(indexOf);
		}
		return JSonUtilCard.paras(context, o);
	}

	@Override
	protected int getMethod() {
		return 0;
	}
	
	@Override
	protected Hashtable<String, String> getRequestHeader() {
		return requestHeaders;
	}
	
	@Override
	public void setRequestHeader(Hashtable<String, String> headers) {
		requestHeaders = headers;
	}
}
