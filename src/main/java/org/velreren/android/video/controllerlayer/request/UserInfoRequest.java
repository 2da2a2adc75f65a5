package org.velreren.android.video.controllerlayer.request;

import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Saves the user info to the user table (the newest row is the one read back at start). The
 * callback, when given, gets the row id.
 */
public class UserInfoRequest implements Runnable {
	private final UserInfo userInfo;
	private final AbsOnAnyTimeCallBack callback;

	public UserInfoRequest(UserInfo userInfo, AbsOnAnyTimeCallBack callback) {
		this.userInfo = userInfo;
		this.callback = callback;
	}

	@Override
	public void run() {
		long id = -1;
		if (DataBaseFactory.mUserOp != null) {
			id = DataBaseFactory.mUserOp.insertUser(userInfo);
		}
		if (callback != null) {
			if (id >= 0) {
				callback.onPostExecuteCallBack(id);
			} else {
				callback.onNetWorkException(id);
			}
		}
	}
}
