package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.utils.INetChangeCallBack;

/**
 * When the network comes back, play record changes still waiting are sent for the logged-in user.
 */
class PlayRecordNetworkCallback implements INetChangeCallBack {

	@Override
	public void onNetWorkChange(boolean available) {
		if (available && UserInfoController.isLogin(null) && QYVideoLib.s_globalContext != null
				&& (PlayRecordSync.hasAddedRecords() || PlayRecordSync.hasDeletedRecords())) {
			PlayRecordSync.syncWhenLoggedIn();
		}
	}
}
