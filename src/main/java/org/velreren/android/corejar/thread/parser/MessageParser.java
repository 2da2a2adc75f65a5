package org.velreren.android.corejar.thread.parser;

import org.json.JSONObject;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.PushMessage;

/**
 * Reads a push message that the push channel delivers as JSON: the message's own fields at the
 * top level, "target" (who or what it is about, with the simplified and traditional texts), and the
 * pingback values in "extras" and "extra". Returns null for a message without a target id.
 */
public class MessageParser {

	public PushMessage parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		JSONObject target = json.optJSONObject("target");
		if (target == null || target.optString("id").length() == 0) {
			return null;
		}
		PushMessage msg = new PushMessage();
		msg.type = json.optInt("type");
		msg.subType = json.optInt("subType");
		msg.showType = json.optInt("showType");
		msg.errorCode = json.optString("errorCode");
		msg.vipPid = json.optString("vipPid");
		msg.attachInfo = json.optString("attachInfo");
		msg.pingbackValue = json.opt("pingbackValue");
		msg.pingbackExtra = json.opt("pingbackExtra");
		msg.reserved = json.optString("reserved");
		msg.tag = json.optString("tag");
		msg.fc = json.optString("fc");
		msg.packageName = json.optString("packageName");
		msg.includeRule = json.optString("includeRule");

		msg.target.id = target.optString("id");
		msg.target.type = target.optString("type");
		msg.target.title = target.optString("title");
		msg.target.content = target.optString("content");
		msg.target.titleCn = target.optString("titleCn", msg.target.title);
		msg.target.contentCn = target.optString("contentCn", msg.target.content);
		msg.target.titleTw = target.optString("titleTw", msg.target.title);
		msg.target.contentTw = target.optString("contentTw", msg.target.content);

		// The handler, the notification builder and the tap dispatcher read the kind, id and value
		// under these names.
		msg.pushType = msg.type;
		msg.switchType = json.optString("switchType");
		msg.value = json.optString("value");
		msg.pushContent = msg.value;
		msg.content.id = msg.target.id;
		msg.content.value = msg.value;
		msg.albumId = json.optString("albumId");
		msg.tvId = json.optString("tvId");
		msg.album._id = msg.albumId;

		// A "join the action" message (type 28) carries its pages, priority, duration, start, end and
		// warning lead in "notice".
		JSONObject notice = json.optJSONObject("notice");
		if (notice != null) {
			msg.notice = new AtNotice();
			msg.notice.setMessageId(msg.target.id);
			msg.notice.setTitle(msg.target.title);
			msg.notice.setContent(msg.target.content);
			msg.notice.setPos(notice.optString("pos"));
			msg.notice.setPriority(notice.optInt("pri"));
			msg.notice.setDtm(notice.optInt("dtm"));
			msg.notice.setStartTime(notice.optLong("startTime"));
			msg.notice.setEndTime(notice.optLong("endTime"));
			msg.notice.setTipStartTime(notice.optInt("advanceSeconds"));
		}

		readExtra(json.optJSONObject("extras"), msg.extras);
		readExtra(json.optJSONObject("extra"), msg.extra);
		return msg;
	}

	private void readExtra(JSONObject json, PushMessage.Extra extra) {
		if (json == null) {
			return;
		}
		extra.pingbackType = json.optString("pingbackType");
		extra.sdk = json.optString("sdk");
		extra.extInfo = json.optString("extInfo");
		extra.detail = json.optString("detail");
	}
}
