package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.thread.impl.UserInfoIfaceTask;
import org.velreren.android.video.controllerlayer.request.UserInfoRequest;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Login by credential: a valid answer becomes the current user's login data, which is saved, its
 * cookies written to the WebView when asked, and the play records synced; the listener is told the
 * outcome.
 */
class LoginRequest extends HttpManager.Request<String> {
	private UserInfoController owner;
	private UserInfoIfaceTask iface;
	private String auth;
	private String account;
	private String phone;
	private boolean setHttpsCookie;
	private LoginListener loginListener;

	LoginRequest(UserInfoController owner, Context context, String url, HttpManager.Parser<String> parser,
			Class<String> clazz, UserInfoIfaceTask iface, String auth, String account, String phone,
			boolean setHttpsCookie, LoginListener loginListener) {
		super(context, url, parser, clazz);
		this.owner = owner;
		this.iface = iface;
		this.auth = auth;
		this.account = account;
		this.phone = phone;
		this.setHttpsCookie = setHttpsCookie;
		this.loginListener = loginListener;
	}

	@Override
	public void onResponse(String response) {
		UserInfo.LoginResponse login = iface.parseLoginResponse(response, auth);
		if (login == null) {
			Logger.log("vip_log", "login failed");
		}
		UserLogin.onAnswer(owner, getContext(), login, response, setHttpsCookie, loginListener);
	}

	@Override
	public void onErrorResponse(HttpException e) {
		UserLogin.onError(owner, loginListener);
	}

	/**
	 * What a login answer (or a failed request) does to the app's state and the listener; shared with
	 * VcodeLoginRequest.
	 */
	static class UserLogin {
		/**
		 * A parsed login answer: null is a failure (the answer kept as the message), else it is applied;
		 * the listener is told.
		 */
		static void onAnswer(UserInfoController owner, Context context, UserInfo.LoginResponse login, String response,
				boolean setHttpsCookie, LoginListener loginListener) {
			if (login == null) {
				owner.mIsSuccessLogin = false;
				owner.loginFailMsg = response;
				if (loginListener != null) {
					loginListener.onLoginFail(response);
				}
				return;
			}
			apply(owner, context, login, setHttpsCookie);
			if (loginListener != null) {
				loginListener.onLoginSuccess(response);
			}
		}

		/** The login request failed: the listener is told. */
		static void onError(UserInfoController owner, LoginListener loginListener) {
			owner.mIsSuccessLogin = false;
			if (loginListener != null) {
				loginListener.onLoginFail();
			}
		}

		static void apply(UserInfoController owner, Context context, UserInfo.LoginResponse login, boolean setHttpsCookie) {
			owner.mIsSuccessLogin = true;
			owner.loginFailMsg = null;
			QYVideoLib.getUserInfo().setLoginResponse(login);
			QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
			if (setHttpsCookie && context != null) {
				owner.synCookies(context, UserInfoController.QIYI_DOMAIN);
			}
			if (ControllerManager.getRequestController() != null) {
				ControllerManager.getRequestController().submit(new UserInfoRequest(QYVideoLib.getUserInfo(), null));
			}
			PlayRecordSync.syncAfterLogin(context != null ? context : QYVideoLib.s_globalContext);
		}
	}
}
