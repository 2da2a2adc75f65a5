/*
 * Parses a play record reply into BaseItem objects. A reply that RecordRequest rejects, or any
 * exception while reading result[0] as a JSON string, gives null. A missing data array gives an
 * empty list, and each object in it becomes one item.
 */
package org.velreren.android.video.ui.phone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * 播放记录服务器返回的解析：{"code":"A00000","data":[{tvId,albumId,type,terminalId,videoPlayTime,addtime,videoName,_img}]}
 */
public class PlayRecordParser {

	/**
	 * result[0] 为返回文本；服务器拒绝或格式错误时为 null
	 */
	public static List<BaseItem> parse(Object... result) {
		if (!RecordRequest.isSuccess(result)) {
			return null;
		}
		List<BaseItem> records = new ArrayList<BaseItem>();
		try {
			JSONArray data = new JSONObject((String) result[0]).optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject json = data.optJSONObject(i);
				// Null entries are skipped, so the list can be shorter than the data array.
				if (json == null) {
					continue;
				}
				BaseItem item = new BaseItem();
				// optString gives an empty string for a missing id, so ids are never null.
				item.tvId = json.optString("tvId");
				item.albumId = json.optString("albumId");
				// A missing type defaults to 1 and a missing terminalId to 0.
				item.type = json.optInt("type", 1);
				item.terminalId = json.optInt("terminalId", 0);
				item.videoPlayTime = json.optLong("videoPlayTime");
				item.addTime = json.optLong("addtime");
				item.videoName = json.optString("videoName");
				item.imageUrl = json.optString("_img");
				records.add(item);
			}
		} catch (Exception e) {
			// Catching every exception also covers result[0] not being a String, since the cast
			// would throw.
			return null;
		}
		return records;
	}
}
