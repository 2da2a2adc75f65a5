/*
 * Both SNS tasks call this from paras to turn page text into a JSONObject.
 */
package org.velreren.android.corejar.thread.impl;

import org.json.JSONObject;

/**
 * 从第三方登录/绑定页面的内容中取出 JSON 结果（页面正文就是 JSON，或 JSON 被 HTML 包着）
 */
class SnsResultReader {

	static JSONObject readJson(Object response) {
		// An Integer response is treated as having no page.
		if (response == null || response instanceof Integer) {
			return null;
		}
		String text = String.valueOf(response);
		int start = text.indexOf('{');
		int end = text.lastIndexOf('}');
		// The text from the first { to the last } is parsed. For example, <p>{"code":1}</p> yields
		// {"code":1}.
		if (start < 0 || end <= start) {
			return null;
		}
		try {
			return new JSONObject(text.substring(start, end + 1));
		} catch (Exception e) {
			return null;
		}
	}
}
