/*
 * Builds the search request URL from the caller's arguments plus device, user and client values,
 * and has JSonUtilCard parse the response. The two static checks read the vip record of the login
 * response and set the isLogin value placed in the URL. At least six arguments are required. Later
 * arguments add the app type, location, suggest flag and optional filters when present.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import com.velreren.ads.AdsClient;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SearchFilter;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * 功能说明:获取搜索列表数据<br>
 */
public class SearchIfaceTask extends BaseIfaceDataTask {
	@Override
	protected boolean ifLoadMarkor() {
		return true;
	}

	@Override
	public Object paras(Context context, Object result) {
		// Parsing is handed entirely to JSonUtilCard, with null as its third argument.
		return JSonUtilCard.paras(context, result, null);
	}

	/**
	 * A null argument means the current user from QYVideoLib. The result is true only when the vip
	 * code is A00000, status is 1 and valid is 1; a missing login response, vip record, code or
	 * status gives false.
	 */
	public static boolean isVipMember(UserInfo userInfo) {
		if (userInfo == null)
			userInfo = QYVideoLib.getUserInfo();
		if (userInfo != null
				&& userInfo.getLoginResponse() != null
				&& userInfo.getLoginResponse().vip != null
				&& !StringUtils.isEmpty(userInfo.getLoginResponse().vip.code)
				&& !StringUtils.isEmpty(userInfo.getLoginResponse().vip.status)
				&& "A00000".equals(userInfo.getLoginResponse().vip.code)
				&& "1".equals(userInfo.getLoginResponse().vip.status)
				&& "1".equals(userInfo.getLoginResponse().vip.valid))
			return true;
		return false;
	}

	/**
	 * Uses the same checks as isVipMember, except that status must be 3 and type must also be
	 * present and equal 1. A vip record with status 1 is therefore not premium here.
	 */
	public static boolean isPremiumMember(UserInfo userInfo) {
		if (userInfo == null)
			userInfo = QYVideoLib.getUserInfo();
		if (userInfo != null
				&& userInfo.getLoginResponse() != null
				&& userInfo.getLoginResponse().vip != null
				&& !StringUtils.isEmpty(userInfo.getLoginResponse().vip.code)
				&& !StringUtils.isEmpty(userInfo.getLoginResponse().vip.status)
				&& !StringUtils.isEmpty(userInfo.getLoginResponse().vip.type)
				&& "A00000".equals(userInfo.getLoginResponse().vip.code)
				&& "3".equals(userInfo.getLoginResponse().vip.status)
				&& "1".equals(userInfo.getLoginResponse().vip.valid)
				&& "1".equals(userInfo.getLoginResponse().vip.type))
			return true;
		return false;
	}

	@Override
	protected int getMethod() {
		return 4102;
	}

	@Override
	protected String getUrl(Context context, Object... args) {

		// Returns null, and so sends nothing, when StringUtils.isEmptyArray rejects the arguments
		// for a count of six.
		if (StringUtils.isEmptyArray(args, 6))
			return null;

		// isLogin is 0 without a login response, 2 for a vip or premium member, and 1 for any
		// other logged-in user.
		String isLoginType = "0";
		if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
			if (isVipMember(null) || isPremiumMember(null))
				isLoginType = "2";
			else
				isLoginType = "1";
		}
		String sdkVersion = com.velreren.ads.AdsClient.getSDKVersionStatic();
		
		// app_type defaults to 1 and is replaced by the type of a SearchFilter in args[6]. fromcp
		// follows it: type 1 gives fromcp 1, and type 2 gives fromcp 0.
		int app_type = 1;
		if(!StringUtils.isEmptyArray(args, 7)){
			if(args[6] instanceof SearchFilter){
				app_type = ((SearchFilter)args[6]).type;
			}
		}
		
		int fromcp = app_type == 1?1:0;
		
		// location stays empty unless args[7] is a String.
		String location = "";
		if(!StringUtils.isEmptyArray(args, 8)){
			if(args[7] instanceof String){
				location = (String)args[7];
			}
		}
		
		// args[11] is read as an Integer only when a twelfth argument exists; otherwise isSuggest
		// stays 0.
		int isSuggest = 0;
		if(!StringUtils.isEmptyArray(args, 12)){
			isSuggest = (Integer) args[11];
		}
		// not_qc is 1 when the query came from a suggestion or the source in args[5] is input, and
		// 0 otherwise. For example, isSuggest 0 with source input still gives 1.
		int not_qc = 1 == isSuggest || "input".equals(args[5]) ? 1 : 0;
		
		
		// Keyword and IMEI are URL-encoded through StringUtils.encoding, while mode, page number,
		// search type, source and location are appended as given. Page size, sort and several
		// flags are fixed. duration_level, publish_date and bitrate take args[8] to args[10] when
		// present and are sent empty otherwise.
		StringBuffer searchBuf = new StringBuffer(ApiHost
				.getSearchBaseUrl()).append("3.0/searchIface")
				.append("?").append("key").append("=").append(
						QYVideoLib.param_mkey_phone).append("&").append(
						"did").append("=").append(getDID()).append("&").append(
						"id").append("=").append(
						StringUtils
								.encoding(Utility.getIMEI(context))).append(
						"&").append("version").append("=").append(
						QYVideoLib.getClientVersion(context)).append("&")
				.append("all_episode").append("=").append(-1).append("&")
				.append("need_video_img").append("=").append(0).append(
						"&").append("keyword").append("=").append(
						StringUtils.encoding(String.valueOf(args[0])))
				.append("&").append("mode").append("=").append(args[1])
				.append("&").append("type=json").append("&").append("ua")
				.append("=").append(
						Utility.getMobileModel()).append("&").append(
						"network").append("=").append(
						NetWorkTypeUtils.getNetWorkType(context)).append(
						"&").append("os").append("=").append(
						Utility.getOSVersionInfo()).append("&").append(
						"page_number").append("=").append(args[2]).append(
						"&").append("page_size").append("=").append(30)
				.append("&").append("usertype").append("=").append(
						SharedPreferencesFactory.get(
								QYVideoLib.s_globalContext,
								"SNS_LOGIN_TYPE", -1)).append("&")
				.append("sort").append("=").append(6).append("&").append(
						"udid").append("=").append(
						QYVideoLib.getOpenUDID()).append("&").append("ppid")
				.append("=").append(
						QYVideoLib.getUserInfo().getLoginResponse() == null ? ""
								: QYVideoLib.getUserInfo().getLoginResponse()
										.getUserId()).append("&").append(
						"openudid").append("=").append(
						QYVideoLib.getOpenUDID()).append("&").append(
						"uniqid").append("=").append(
						Utility.getMacAddress(context)).append("&").append(
						"macaddr").append("=").append(
						Utility.getUForSearchPingback(context))
				.append("&").append("search_type").append("=").append(
						args[4]).append("&").append("platform").append("=")
				.append(Utility.getPlatFormType()).append("&").append(
						"v2_net").append("=").append(1).append("&").append(
						"source").append("=").append(args[5]).append("&")
				.append("imei").append("=").append(
						StringUtils.encoding(Utility.getIMEI(context)))
				.append("&").append("isLogin").append("=").append(
						isLoginType).append("&").append("showgame").append(
						"=").append(1).append("&").append("light").append(
						"=").append(1).append("&").append("fromcp").append(
						"=").append(fromcp).append("&").append("sdk_v")
				.append("=").append(sdkVersion).append("&").append(
						"outicon").append("=").append("1").append("&")
				.append("qyid").append("=").append(QYVideoLib.getQiyiId())
				.append("&").append("app_type").append("=").append(app_type)
				.append("&").append("location").append("=").append(location)
				.append("&").append("relatedQuery").append("=").append(1)
				.append("&")
				.append("not_qc").append("=").append(not_qc)
				.append("&").append("duration_level").append("=").append(args.length > 8 ? args[8] : "")
				.append("&").append("publish_date").append("=").append(args.length > 9 ? args[9] : "") 
				.append("&").append("bitrate").append("=").append(args.length > 10 ? args[10] : "");	

		String strurl = searchBuf.toString();
		// The full URL is logged at error level under the AbsIfaceDataTask tag on every call.
		Logger.e("AbsIfaceDataTask", "getUrl: " + strurl);
		return strurl;

	}
}
