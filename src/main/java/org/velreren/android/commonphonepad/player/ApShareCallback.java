package org.velreren.android.commonphonepad.player;

import android.content.Context;

import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.UIUtils;

/**
 * Result of sharing to a social app from the player: a short tip says whether it worked.
 */
public class ApShareCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;
	private final Context context;

	public ApShareCallback(PlayerAgent2 owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		UIUtils.toast(context, ResourcesTool.getResourceIdForString("player_share_success"));
	}

	@Override
	public void onNetWorkException(Object... objs) {
		UIUtils.toast(context, ResourcesTool.getResourceIdForString("player_share_fail"));
	}
}
