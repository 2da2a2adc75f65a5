/*
 * Builds the get2Friends request and hands the reply to the shared card JSON parser. The fixed
 * query carries the app key, client version, encoded IMEI, OS, encoded model, json type and qyid.
 * Optional paging and identity values then come from the FriendsRequest passed as the first
 * parameter, after that request has been filled. The task declares itself a GET request and uses
 * method code 4202.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.FriendsRequest;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class FriendsTask extends BaseIfaceDataTask{

	@Override
	protected String getUrl(Context context, Object... params) {
		StringBuffer stringBuffer = new StringBuffer(ApiHost.getBaseUrl()).append("get2Friends");
		stringBuffer.append("?").append("&")
			.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
			.append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
			.append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
			.append("os").append("=").append(Utility.getOSVersionInfo()).append("&")
			.append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&")
			.append("type").append("=").append("json").append("&")
			.append("qyid").append("=").append(QYVideoLib.getQiyiId());
		
		// The first parameter must be a FriendsRequest. A null request produces a null URL, so no
		// request can be built.
		FriendsRequest request = (FriendsRequest) params[0];
		
		if(request == null)
			return null;
		// fill() runs before any field is read, so openUdid, myUid, page and size reflect the
		// filled state.
		request.fill();
		if(request.openUdid != null && !StringUtils.isEmptyStr(request.openUdid))
			stringBuffer.append("&").append("openudid").append("=").append(request.openUdid);
		if(request.myUid != null && !StringUtils.isEmptyStr(request.myUid))
			stringBuffer.append("&").append("myuid").append("=").append(request.myUid);
		// ftype is always sent, even when unset, while the other optional values are added only
		// when non-empty.
		stringBuffer.append("&").append("ftype").append("=").append(request.fType);
		if(request.page != null &&!StringUtils.isEmptyStr(request.page))
			stringBuffer.append("&").append("_page").append("=").append(request.page);
		if(request.size != null &&!StringUtils.isEmptyStr(request.size))
			stringBuffer.append("&").append("_size").append("=").append(request.size);
		
		Logger.logTagged("IfaceGetFriendsInfoTask", "mxd", "mxd==" + stringBuffer.toString());
		return stringBuffer.toString();
	}

	@Override
	protected int getMethod() {
		return 4202;
	}

	@Override
	protected boolean isGet() {
		return true;
	}

	@Override
	public Object paras(Context context, Object response) {
		// All response handling is delegated to JSonUtilCard.paras, so this task adds no checks of
		// its own.
		return JSonUtilCard.paras(context, response);
	}

}
