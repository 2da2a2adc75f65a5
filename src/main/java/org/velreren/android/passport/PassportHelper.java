package org.velreren.android.passport;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.controllerlayer.UserInfoController;

/**
 * Login state of the current user, from the user info the account part keeps.
 */
public class PassportHelper {

	public static boolean isLogin() {
		return UserInfoController.isLogin(null);
	}

	/** The logged-in user's id; "" when no one is logged in. */
	public static String getUserId() {
		if (!isLogin() || QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null) {
			return "";
		}
		String id = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		return id == null ? "" : id;
	}
}
