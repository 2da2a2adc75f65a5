/*
 * Logs every action the transfer assistant plugin sends, and shows the plugin's error message as a
 * toast when the status reports a failure.
 */
package org.velreren.android.video.ui.phone.download.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.velreren.android.corejar.deliver.check.DeliverCheck;
import org.velreren.android.corejar.log.Logger;

/**
 * 传片助手插件发来的其它动作：出错时（status 不是 "success"/"0"）提示插件给的错误信息
 */
public class TransferActionHandler {

	public static void handleAction(Context context, String action, Bundle bundle) {
		// A null bundle leaves both values null; the empty status then returns silently.
		String status = bundle == null ? null : bundle.getString("status");
		String errMsg = bundle == null ? null : bundle.getString("errmsg");
		Logger.log("TransferActionHandler", "action = " + action + ", status = " + status);
		// An empty status, "success" in any case, or "0" counts as success; for example "SUCCESS"
		// returns here, while "1" goes on.
		if (TextUtils.isEmpty(status) || "success".equalsIgnoreCase(status) || "0".equals(status)) {
			return;
		}
		// A failure that has no errmsg shows nothing.
		if (!TextUtils.isEmpty(errMsg)) {
			DeliverCheck.showToast(context, errMsg);
		}
	}
}
