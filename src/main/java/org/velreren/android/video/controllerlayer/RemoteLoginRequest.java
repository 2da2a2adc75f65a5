/*
 * Sends the request whose text answer is parsed into login data for the listener, using the
 * credential cookie it was built with. A null parse result and an HTTP error both end in onFail. A
 * null listener is allowed: the answer is still parsed, then dropped.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.thread.impl.UserInfoIfaceTask;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Fetches the login data the server holds for a credential and hands it to the listener, leaving
 * the current user as it is.
 */
class RemoteLoginRequest extends HttpManager.Request<String> {
	private UserInfoController owner;
	private UserInfoIfaceTask iface;
	/**
	 * The credential handed to the parser together with the answer text.
	 */
	private String authCookie;
	private RemoteLoginListener listener;

	RemoteLoginRequest(UserInfoController owner, Context context, String url, HttpManager.Parser<String> parser,
			Class<String> clazz, UserInfoIfaceTask iface, String authCookie, RemoteLoginListener listener) {
		super(context, url, parser, clazz);
		this.owner = owner;
		this.iface = iface;
		this.authCookie = authCookie;
		this.listener = listener;
	}

	@Override
	public void onResponse(String response) {
		UserInfo.LoginResponse login = iface.parseLoginResponse(response, authCookie);
		// The parse runs before this check, so it happens even when no listener waits for it.
		if (listener == null) {
			return;
		}
		if (login != null) {
			listener.onSuccess(login);
		} else {
			listener.onFail();
		}
	}

	@Override
	public void onErrorResponse(HttpException e) {
		if (listener != null) {
			listener.onFail();
		}
	}
}
