/*
 * Lets HttpManager parse the discovery menu through DiscoverTask's own paras. It also keeps the
 * text of the last answer that parsed, so that text can be cached.
 */
package org.velreren.android.corejar.thread.impl;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.DiscoverMenuResult;
import org.velreren.basecore.http.HttpManager;

/**
 * 发现页菜单的解析：与 DiscoverTask 同一格式，code 不是 A00000 时为 null
 */
public class DiscoveryMenuParser implements HttpManager.IParse<DiscoverMenuResult> {

	private final DiscoverTask task = new DiscoverTask();
	private String lastJson;

	/**
	 * 最近一次成功解析的原始文本，用于缓存
	 */
	public String getLastJson() {
		return lastJson;
	}

	@Override
	public DiscoverMenuResult parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		// The JSON is turned back into text because paras takes the raw string. The global context
		// is used because parse receives none.
		Object result = task.paras(QYVideoLib.s_globalContext, json.toString());
		if (!(result instanceof DiscoverMenuResult)) {
			return null;
		}
		// Set only after a successful parse, so a failed answer leaves the previous text in place.
		lastJson = json.toString();
		return (DiscoverMenuResult) result;
	}
}
