/*
 * Builds a GET request for another user's info feed from fixed device, network and screen
 * parameters plus the fields of a UserOtherInfoRequest, and passes the raw answer to JSonUtilCard
 * for parsing. The request in params[0] has fill() called on it before its fields are read.
 * Optional fields are added only when non-empty, while recommend is added in every case.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.ScreenStatus;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserOtherInfoRequest;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class UserOtherInfoTask extends BaseIfaceDataTask {
	@Override
	protected int getMethod() {
		return 4201;
	}

	@Override
	protected String getUrl(Context context, Object... params) {

		StringBuffer url = new StringBuffer(ApiHost.getBaseUrl()).append("getUserOtherInfo").append("?");
		// The query starts with "&" right after "?". limit is fixed at 20, screen_status is the
		// ordinal of ScreenStatus.SCREEN_DEFAULT, and ss is 2 in landscape and 1 otherwise.
		url.append("&").append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
			.append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
			.append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
			.append("os").append("=").append(Utility.getOSVersionInfo()).append("&")
			.append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&")
			.append("type").append("=").append("json").append("&")
			.append("timeline_type").append("=").append("ugc").append("&")
			.append("did").append("=").append(getDID()).append("&")
			.append("network").append("=").append(NetWorkTypeUtils.getNetWorkType(context)).append("&")
			.append("screen_status").append("=").append(ScreenStatus.SCREEN_DEFAULT.ordinal()).append("&")
			.append("udid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
			.append("ss").append("=").append(Utility.ifLandscape(context) ? 2 : 1).append("&")
			.append("uniqid").append("=").append(Utility.getMacAddress(context)).append("&")
			.append("limit").append("=").append(20);

		// params[0] must hold a UserOtherInfoRequest or null, or the cast throws. A null request
		// returns no URL, even though the base query has already been built.
		UserOtherInfoRequest request = (UserOtherInfoRequest) params[0];
		if (request == null) {
			return null;
		}
		// fill() is called before the field checks, so whatever it changes on the request is
		// reflected in the URL.
		request.fill();
		// Each of ppuid, page_size, tab, choose and myuid is skipped when null or empty. For
		// example, a request with only tab "1" adds just "&tab=1".
		if (request.ppuid != null && !StringUtils.isEmptyStr(request.ppuid)) {
			url.append("&").append("ppuid").append("=").append(request.ppuid);
		}
		if (request.pageSize != null && !StringUtils.isEmptyStr(request.pageSize)) {
			url.append("&").append("page_size").append("=").append(request.pageSize);
		}
		if (request.tab != null && !StringUtils.isEmptyStr(request.tab)) {
			url.append("&").append("tab").append("=").append(request.tab);
		}
		if (request.choose != null && !StringUtils.isEmptyStr(request.choose)) {
			url.append("&").append("choose").append("=").append(request.choose);
		}
		if(request.myUid != null && !StringUtils.isEmptyStr(request.myUid)){
			url.append("&").append("myuid").append("=").append(request.myUid);
		}
		// recommend is appended with no check, whatever its value.
		url.append("&").append("recommend").append("=").append(request.recommend);
		Logger.log("IfaceGetMyFeedTask", "dbg", "dbg==" + url.toString());
		return url.toString();
	}

	@Override
	protected boolean isGet() {
		return true;
	}

	@Override
	public Object paras(Context mContext, Object raw) {
		// Parsing is passed entirely to JSonUtilCard.paras, with the raw answer unchanged.
		return JSonUtilCard.paras(mContext, raw);
	}
}
