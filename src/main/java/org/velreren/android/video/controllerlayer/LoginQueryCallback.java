/*
 * Parses the server's record list after login and, only when the answer is accepted and parses,
 * replaces the local records, marks the merge done and notifies subscribers.
 */
package org.velreren.android.video.controllerlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.utils.JsonUtil;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * The user's records from the server replace the local ones after login; the merge is then
 * marked done and the listeners get the new list.
 */
class LoginQueryCallback extends IDataTask.AbsOnAnyTimeCallBack {

	@Override
	public void onPostExecuteCallBack(Object... result) {
		// A refused answer leaves the local records and the merge flag as they were.
		if (!RecordRequest.isSuccess(result)) {
			Logger.log("PhonePlayRecordUi", "LoginQueryCallback: server refused");
			return;
		}
		List<BaseItem> records = new ArrayList<BaseItem>();
		try {
			// result[0] is read as a JSON string; a missing "data" array yields an empty list,
			// which still clears the local records.
			JSONArray data = new JSONObject((String) result[0]).optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject json = data.optJSONObject(i);
				// Entries that are not objects are skipped rather than aborting the whole list.
				if (json == null) {
					continue;
				}
				BaseItem item = new BaseItem();
				item.tvId = JsonUtil.readString(json, "tvId");
				item.albumId = JsonUtil.readString(json, "albumId");
				// type falls back to 1 and terminalId to 0 when absent.
				item.type = JsonUtil.readInt(json, "type", 1);
				item.terminalId = JsonUtil.readInt(json, "terminalId", 0);
				item.videoPlayTime = JsonUtil.readLong(json, "videoPlayTime");
				item.addTime = JsonUtil.readLong(json, "addtime");
				records.add(item);
			}
		} catch (Exception e) {
			// Any parse or cast error returns before the local records are touched, so a malformed
			// answer keeps the old list.
			Logger.log("PhonePlayRecordUi", "LoginQueryCallback: " + e);
			return;
		}
		PlayRecordSync.clearLocalRecords();
		PlayRecordSync.addLocalRecords(records);
		PlayRecordSync.setRecordsMerged(QYVideoLib.s_globalContext, true);
		if (PlayRecordSync.listeners != null) {
			// Iterates a copy, so a listener that subscribes or unsubscribes during its callback
			// does not disturb the loop.
			for (SubscribeListCallback listener : new ArrayList<SubscribeListCallback>(PlayRecordSync.listeners)) {
				listener.onDataReceived(records);
			}
		}
	}

	@Override
	public void onNetWorkException(Object... result) {
		// Only logged: nothing is retried and the merge stays unmarked.
		Logger.log("PhonePlayRecordUi", "LoginQueryCallback: network error");
	}
}
