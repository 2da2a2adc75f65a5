/*
 * Shared helpers for the payment controllers: a network check, the logged-in user's cookie, and
 * checks for whether the Alipay and WeChat apps are installed. Each helper falls back to a fixed
 * answer instead of failing: no network, an empty cookie, or not installed.
 */
package org.velreren.android.video.pay.wallet;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pay.auth.AppInstallUtils;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class BasePayController {
	// A missing context is treated as having no network.
	protected boolean isNetworkOff(Context context) {
		if (context != null
				&& NetWorkTypeUtils.getNetworkStatus(context) != NetworkStatus.OFF) {
			return false;
		}
		return true;
	}

	protected String getCookie() {
		// The cookie is returned only when the user is logged in and both the user info and its
		// login response exist. Otherwise callers get an empty string, never null.
		if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
			return QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		}
		return "";
	}

	protected boolean isAlipayInstalled(Context context) {
		boolean result = false;
		try {
			// Any exception from the package lookup, including one caused by a null context,
			// counts as not installed.
			result = AppInstallUtils.isAppInstalled(
					context, "com.eg.android.AlipayGphone");
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	protected boolean isWxInstalled(Context context) {
		boolean result = false;
		try {
			// A WeChat API object is created on every call, and any failure while creating or
			// querying it is reported as not installed.
			IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, org.velreren.android.corejar.common.AppConstants.WX_APP_ID);
	    		result = iwxapi.isWXAppInstalled();
		} catch (Exception e) {
			result = false;
		}
	    	return result;
	}
}
