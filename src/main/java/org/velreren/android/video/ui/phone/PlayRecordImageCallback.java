/*
 * Fills missing cover URLs into the given records and redraws the list. A reply that is already a
 * JSONObject is used as is; any other reply is parsed by the image task. Covers are looked up by
 * id in its data object, or in the root object when there is no data object.
 */
package org.velreren.android.video.ui.phone;

import java.util.List;

import org.json.JSONObject;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 未登录时本地记录缺的封面：按专辑 id（或视频 id）取回封面地址，填进记录后重画列表
 */
class PlayRecordImageCallback extends AbsOnAnyTimeCallBack {
	private final PhonePlayRecordUiNew page;
	private final List<BaseItem> entries;

	PlayRecordImageCallback(PhonePlayRecordUiNew page, List<BaseItem> entries) {
		this.page = page;
		this.entries = entries;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (page.getActivity() == null || entries == null) {
			return;
		}
		// An absent reply, or one that does not end up as a JSONObject, returns here with nothing
		// changed.
		Object raw = objs == null || objs.length == 0 ? null : objs[0];
		Object parsed = raw instanceof JSONObject ? raw
				: raw == null ? null : IfaceDataTaskFactory.mIfaceRcGetImageTask.paras(page.getActivity(), raw);
		if (!(parsed instanceof JSONObject)) {
			return;
		}
		JSONObject json = (JSONObject) parsed;
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			data = json;
		}
		boolean changed = false;
		for (BaseItem entry : entries) {
			// Album id is tried first, then video id; e.g. with albumId "a1" absent from data and
			// tvId "t1" present, t1's URL is used.
			String url = entry.albumId == null ? "" : data.optString(entry.albumId, "");
			if (url.length() == 0 && entry.tvId != null) {
				url = data.optString(entry.tvId, "");
			}
			// An empty string means no match, so the record keeps its existing imageUrl.
			if (url.length() > 0) {
				entry.imageUrl = url;
				changed = true;
			}
		}
		// The list is redrawn only if at least one URL was set.
		if (changed && page.recordAdapter != null) {
			page.recordAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
