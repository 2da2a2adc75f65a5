/*
 * When run, it builds a POST to the settings upload address with the prepared text as its one
 * parameter, then sends it. No parser is given and no answer handler is overridden.
 */
package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.impl.SettingSyncTask;
import org.velreren.basecore.http.HttpManager;

/**
 * Posts the user's settings to the server.
 */
class SettingUploadRunnable implements Runnable {
	private String uploadData;

	SettingUploadRunnable(String uploadData) {
		this.uploadData = uploadData;
	}

	@Override
	public void run() {
		HttpManager.Request<String> request = new HttpManager.Request<String>(QYVideoLib.s_globalContext,
				SettingSyncTask.getUploadUrl(), null, String.class);
		request.addParam("settings", uploadData);
		request.disableAppendCommonParams();
		HttpManager.getInstance().httpPost(request);
	}
}
