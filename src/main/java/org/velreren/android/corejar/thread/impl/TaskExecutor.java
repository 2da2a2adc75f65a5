/*
 * Turns one message-centre JSON page into a MessageTimes. The counters come from the top level,
 * and each object in "messages" becomes a MessageInfo with its strings, contents and tags. parse
 * keeps no state between calls, so one instance can read several pages.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.model.MessageContent;
import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.corejar.model.MessageTag;
import org.velreren.android.corejar.model.MessageTimes;
import org.velreren.basecore.http.HttpManager;

import java.util.ArrayList;

/**
 * Reads a message centre page: {"current_time","total","feedback_total","feedback_unread",
 * "remind_total","remind_unread","vip_total","vip_unread","messages":[{"id","type","sub_type",
 * "category","time","url","read","source","qpid","pay_id","strings":["..."],"tags":[{"uid","desc","extra"}],
 * "contents":[{"aid","albumId","tvId","cid","ctype","pc","time","extra"}]}]}.
 */
public class TaskExecutor implements HttpManager.IParse<MessageTimes> {

	private final Context context;

	public TaskExecutor(Context context) {
		this.context = context;
	}

	@Override
	public MessageTimes parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		MessageTimes times = new MessageTimes();
		// Counters that are missing read as 0, and a missing current_time reads as an empty
		// string.
		times.currentTime = json.optString("current_time", "");
		times.totalCount = json.optInt("total", 0);
		times.feedbackTotal = json.optInt("feedback_total", 0);
		times.feedbackUnread = json.optInt("feedback_unread", 0);
		times.remindTotal = json.optInt("remind_total", 0);
		times.remindUnread = json.optInt("remind_unread", 0);
		times.vipTotal = json.optInt("vip_total", 0);
		times.vipUnread = json.optInt("vip_unread", 0);
		JSONArray messages = json.optJSONArray("messages");
		// The null test is in the loop condition, so a page without "messages" gives a
		// MessageTimes with only its counters set.
		for (int i = 0; messages != null && i < messages.length(); i++) {
			JSONObject jo = messages.optJSONObject(i);
			// Entries that are not objects are skipped. The index i therefore need not match the
			// position of the message in times.messages.
			if (jo == null) {
				continue;
			}
			MessageInfo info = new MessageInfo();
			info.msgId = jo.optString("id", "");
			info.type = jo.optInt("type", 0);
			info.subType = jo.optString("sub_type", "");
			info.category = jo.optString("category", "");
			info.time = jo.optString("time", "");
			info.url = jo.optString("url", "");
			info.readStatus = jo.optInt("read", 0);
			info.source = jo.optString("source", "");
			info.qpid = jo.optString("qpid", "");
			info.payId = jo.optString("pay_id", "");
			// All three lists are created even when their array is absent, so they come out empty
			// and not null. strings keeps one element for each array entry, and optString turns
			// each entry into text.
			info.strings = new ArrayList<Object>();
			JSONArray strings = jo.optJSONArray("strings");
			for (int j = 0; strings != null && j < strings.length(); j++) {
				info.strings.add(strings.optString(j, ""));
			}
			info.contents = new ArrayList<Object>();
			JSONArray contents = jo.optJSONArray("contents");
			for (int j = 0; contents != null && j < contents.length(); j++) {
				// In contents and tags, entries that are not objects are dropped. This differs
				// from strings, where every entry is kept.
				JSONObject cj = contents.optJSONObject(j);
				if (cj != null) {
					MessageContent content = new MessageContent();
					content.aid = cj.optString("aid", "");
					content.albumId = cj.optString("albumId", "");
					content.tvId = cj.optString("tvId", "");
					content.cid = cj.optString("cid", "");
					content.ctype = cj.optString("ctype", "");
					// pc is the only number in a content, and it defaults to 0.
					content.pc = cj.optInt("pc", 0);
					content.time = cj.optString("time", "");
					content.extra = cj.optString("extra", "");
					info.contents.add(content);
				}
			}
			info.tags = new ArrayList<Object>();
			JSONArray tags = jo.optJSONArray("tags");
			for (int j = 0; tags != null && j < tags.length(); j++) {
				JSONObject tj = tags.optJSONObject(j);
				if (tj != null) {
					MessageTag tag = new MessageTag();
					tag.uid = tj.optString("uid", "");
					tag.desc = tj.optString("desc", "");
					tag.extra = tj.optString("extra", "");
					info.tags.add(tag);
				}
			}
			times.messages.add(info);
		}
		return times;
	}
}
