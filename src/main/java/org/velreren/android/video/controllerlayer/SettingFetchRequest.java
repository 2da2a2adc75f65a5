/*
 * Turns the server's answer into setting items and resets the shared change flag and counter of
 * SettingUploadController. It then passes each item that has a value to
 * SettingUploadController.applySetting and logs the counter.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SettingItem;
import org.velreren.android.corejar.model.SettingSyncResponse;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Reads the user's settings from the server and applies each one locally.
 */
class SettingFetchRequest extends HttpManager.Request<SettingSyncResponse> {
	private Context appContext;

	SettingFetchRequest(Context context, String url, HttpManager.Parser<SettingSyncResponse> parser,
			Class<SettingSyncResponse> clazz, Context appContext) {
		super(context, url, parser, clazz);
		this.appContext = appContext;
	}

	@Override
	public void onResponse(SettingSyncResponse response) {
		if (response == null || response.settings == null) {
			return;
		}
		// Both are reset before any item is applied; the count logged after the loop is read back
		// from this same field.
		SettingUploadController.changed = false;
		SettingUploadController.syncCount = 0;
		for (SettingItem item : response.settings) {
			if (item != null && !StringUtils.isEmpty(item.value)) {
				// An id that is not a number is passed as -1; items with an empty value were
				// skipped above.
				SettingUploadController.applySetting(StringUtils.toInt(item.id, -1), appContext, item.value);
			}
		}
		Logger.log("SettingUploadController", "[同步] 完成: " + SettingUploadController.syncCount);
	}
}
