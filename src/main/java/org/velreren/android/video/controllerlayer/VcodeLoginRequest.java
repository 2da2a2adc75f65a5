/*
 * Parses the login answer text with the phone cookie. It hands the result, the raw text and the
 * HTTPS cookie flag to the shared handling in LoginRequest.UserLogin. HTTP errors go to the same
 * class's onError, so this login path ends like LoginRequest.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.thread.impl.VcodeLoginIfaceTask;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Login by account, password and verify code (POST); on success it does what LoginRequest does.
 */
class VcodeLoginRequest extends HttpManager.Request<String> {
	private UserInfoController owner;
	private VcodeLoginIfaceTask iface;
	private LoginListener loginListener;
	private String auth;
	/**
	 * Cookie handed to the parser along with the answer text.
	 */
	private String phoneCookie;
	/**
	 * Forwarded unchanged to LoginRequest.UserLogin.onAnswer.
	 */
	private boolean setHttpsCookie;

	VcodeLoginRequest(UserInfoController owner, Context context, String url, HttpManager.Parser<String> parser,
			Class<String> clazz, VcodeLoginIfaceTask iface, LoginListener loginListener, String auth,
			String phoneCookie, boolean setHttpsCookie) {
		super(context, url, parser, clazz);
		this.owner = owner;
		this.iface = iface;
		this.loginListener = loginListener;
		this.auth = auth;
		this.phoneCookie = phoneCookie;
		this.setHttpsCookie = setHttpsCookie;
	}

	@Override
	public void onResponse(String response) {
		// login may be null when parsing fails; onAnswer receives it as it is, together with the
		// raw response.
		UserInfo.LoginResponse login = iface.parseLoginResponse(response, phoneCookie);
		LoginRequest.UserLogin.onAnswer(owner, getContext(), login, response, setHttpsCookie, loginListener);
	}

	@Override
	public void onErrorResponse(HttpException e) {
		LoginRequest.UserLogin.onError(owner, loginListener);
	}
}
