/*
 * Serializes the user's login response with Java object serialization into login_response.obj in
 * the app's private files dir, replacing any earlier copy, and then runs the callback.
 */
package org.velreren.android.video.controllerlayer.userinfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;

/**
 * 把当前用户的登录信息写入本地文件 login_response.obj（在后台线程执行），完成后执行 callback
 */
public class SaveUserInfoRequest implements Runnable {

	public static final String FILE_NAME = "login_response.obj";

	private final UserInfo userInfo;
	private final Runnable callback;

	public SaveUserInfoRequest(UserInfo userInfo, Runnable callback) {
		this.userInfo = userInfo;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The write is skipped when the user info, its login response or the global context is
		// null. The callback still runs in that case and after a logged failure, so callers cannot
		// tell these outcomes from success.
		if (userInfo != null && userInfo.getLoginResponse() != null && QYVideoLib.s_globalContext != null) {
			ObjectOutputStream out = null;
			try {
				File file = new File(QYVideoLib.s_globalContext.getFilesDir(), FILE_NAME);
				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(userInfo.getLoginResponse());
			} catch (Exception e) {
				Logger.log("SaveUserInfoRequest", "save failed: " + e);
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						// ignore
					}
				}
			}
		}
		if (callback != null) {
			callback.run();
		}
	}
}
