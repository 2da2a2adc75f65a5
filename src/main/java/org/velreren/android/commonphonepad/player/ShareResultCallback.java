/*
 * Shows a toast when a share started from the player ends: the success text when the task returns,
 * the failure text on a network exception.
 */
package org.velreren.android.commonphonepad.player;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.UIUtils;

/**
 * Result of a share the player started: a short tip says whether it worked.
 */
public class ShareResultCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;

	public ShareResultCallback(PlayerAgent2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		// Both texts are looked up by resource name when the toast is shown, and the results in
		// objs are not read.
		UIUtils.toast(QYVideoLib.s_globalContext, ResourcesTool.getResourceIdForString("player_share_success"));
	}

	@Override
	public void onNetWorkException(Object... objs) {
		UIUtils.toast(QYVideoLib.s_globalContext, ResourcesTool.getResourceIdForString("player_share_fail"));
	}
}
