/*
 * Fills in cover images for the given play records, then refreshes the page's adapter. The
 * response is parsed by mIfaceRcGetImageTask into a JSON object whose "data" maps tvId to image
 * URL. Items with no matching key keep their current imageUrl. A malformed response or a network
 * error changes nothing.
 */
package org.velreren.android.video.ui.phone;

import java.util.List;

import org.json.JSONObject;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 播放记录封面图：返回 {"data":{"tvId":"图片地址"}}，填入缺图的记录后刷新列表
 */
class RecordImageCallback extends AbsOnAnyTimeCallBack {

	private final PhoneMyMainUIN page;
	private final List<BaseItem> items;

	RecordImageCallback(PhoneMyMainUIN page, List<BaseItem> items) {
		this.page = page;
		this.items = items;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (objs == null || objs.length == 0 || objs[0] == null) {
			return;
		}
		Object parsed = IfaceDataTaskFactory.mIfaceRcGetImageTask.paras(page.getActivity(), objs[0]);
		if (!(parsed instanceof JSONObject)) {
			return;
		}
		JSONObject data = ((JSONObject) parsed).optJSONObject("data");
		if (data == null) {
			return;
		}
		for (BaseItem item : items) {
			// optString with a null default yields null only for an absent key. For example, data
			// {"123":"u"} updates only the item whose tvId is "123".
			String url = data.optString(item.tvId, null);
			if (url != null) {
				item.imageUrl = url;
			}
		}
		if (page.adapter != null) {
			page.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
