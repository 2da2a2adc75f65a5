/*
 * Callback for the paopao switch pingback that only writes a log line, on success or on network
 * failure. It changes no UI and no state.
 */
package org.velreren.android.video.activitys.fragment.setting;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Answer of the paopao switch pingback; only logged.
 */
class PlayerStateListener extends AbsOnAnyTimeCallBack {

	private final PhoneSettingMsgPushFragment fragment;

	PlayerStateListener(PhoneSettingMsgPushFragment fragment) {
		this.fragment = fragment;
	}

	public void onPostExecuteCallBack(Object... objs) {
		// Both methods log under the same tag, so a sent pingback and a failed one differ only in
		// the message text.
		Logger.log("PhoneSettingMsgPush", "paopao switch pingback sent");
	}

	public void onNetWorkException(Object... objs) {
		Logger.log("PhoneSettingMsgPush", "paopao switch pingback failed");
	}
}
