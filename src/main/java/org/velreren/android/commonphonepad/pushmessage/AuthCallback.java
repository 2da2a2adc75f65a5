/*
 * Logs the outcome of a push login check under the PushMessageService tag, and neither outcome
 * changes any state here.
 */
package org.velreren.android.commonphonepad.pushmessage;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.controllerlayer.AuthListener;

/**
 * 推送的登录鉴权消息：鉴权结果只记日志，登录状态由用户信息控制器更新
 */
class AuthCallback implements AuthListener {

	AuthCallback(PushMessageTask task) {
	}

	@Override
	public void onAuthSuccess() {
		Logger.log("PushMessageService", "push auth success");
	}

	@Override
	public void onAuthFail() {
		Logger.log("PushMessageService", "push auth fail");
	}
}
