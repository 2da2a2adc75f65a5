/*
 * Checks the stored login with the server. It replaces the login data in QYVideoLib's user info
 * only when the answer parses and a login is already held.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.thread.impl.AuthIfaceTask;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Authentication of the stored credential: a valid answer refreshes the current login data (VIP
 * state included); the listener is told the outcome.
 */
class AuthRequest extends HttpManager.Request<String> {
	private UserInfoController owner;
	private AuthListener authListener;

	AuthRequest(UserInfoController owner, Context context, String url, HttpManager.Parser<String> parser,
			Class<String> clazz, AuthListener authListener) {
		super(context, url, parser, clazz);
		this.owner = owner;
		this.authListener = authListener;
	}

	@Override
	public void onResponse(String response) {
		UserInfo.LoginResponse current = QYVideoLib.getUserInfo().getLoginResponse();
		// The current cookie_qencry is passed to the parser; it is null when no login is held.
		UserInfo.LoginResponse login = new AuthIfaceTask().parseLoginResponse(response,
				current == null ? null : current.cookie_qencry);
		// Without a current login, a parsed answer is still not stored, so this check never
		// creates a login from nothing; the listener hears a failure instead.
		if (login == null || current == null) {
			if (authListener != null) {
				authListener.onAuthFail();
			}
			return;
		}
		QYVideoLib.getUserInfo().setLoginResponse(login);
		if (authListener != null) {
			authListener.onAuthSuccess();
		}
	}

	@Override
	public void onErrorResponse(HttpException e) {
		// A network error counts as a failure, and the stored login stays as it was.
		if (authListener != null) {
			authListener.onAuthFail();
		}
	}
}
