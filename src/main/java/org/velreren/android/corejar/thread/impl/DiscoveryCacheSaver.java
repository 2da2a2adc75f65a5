/*
 * Walks the data.groups object of a cached discovery menu and records each item's id and
 * update_time in the shared QYVideoLib.MenuDiscoverItemIdMap.
 */
package org.velreren.android.corejar.thread.impl;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.MenuDiscoverItemInfo;

/**
 * 把缓存的发现页菜单中每项的 update_time 记入 QYVideoLib.MenuDiscoverItemIdMap（按菜单 id），
 * 新菜单的 update_time 比它大时才显示提示。
 */
public class DiscoveryCacheSaver {

	public void save(JSONObject cached) {
		if (cached == null) {
			return;
		}
		JSONObject data = cached.optJSONObject("data");
		JSONObject groups = data == null ? null : data.optJSONObject("groups");
		if (groups == null) {
			return;
		}
		// Each group key is read as an array of items. A key whose value is not an array is
		// skipped.
		Iterator<String> keys = groups.keys();
		while (keys.hasNext()) {
			JSONArray items = groups.optJSONArray(keys.next());
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				if (item == null) {
					continue;
				}
				// optInt gives 0 when id is missing, so all such items land on key 0. A later item
				// with the same id replaces the earlier one.
				int menuId = item.optInt("id");
				QYVideoLib.MenuDiscoverItemIdMap.put(menuId,
						new MenuDiscoverItemInfo(menuId, item.optString("update_time")));
			}
		}
	}
}
