/*
 * Builds GET URLs for a subscription service's favourites API and parses its JSON replies into
 * FavorListResult objects. getUrl unpacks twelve positional arguments, records the action code in
 * the action field and dispatches to one builder per action from 1 to 7; each builder picks a
 * logged-in or anonymous path and adds matching credential and antiCsrf parameters. paras and
 * parseResponse then hand the reply to parseResult with that stored action, so getUrl must run
 * first on the same instance. requestSync chains these steps on the calling thread and wraps the
 * outcome in a QidanResponse.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.corejar.model.FavorListResult;
import org.velreren.android.corejar.model.FavorReminder;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class QidanSubscribeTask extends BaseIfaceDataTask {
	private static final String TAG = "IfaceHandleQidanNew";

	/**
	 * Action code from the last getUrl call; it is the only state carried from building a request
	 * to parsing its reply, and parseResult fills items only for 5 and 6.
	 */
	private int action;

	/** Hides the auth cookie before a URL is logged. */
	private static String maskCookie(String url) {
		// The pattern matches everything after authcookie= up to the next & or the end, so
		// "a?authcookie=xyz&b=1" becomes "a?authcookie=***&b=1"; other parameters are left as they
		// are.
		return url.replaceAll("authcookie=[^&]*", "authcookie=***");
	}
	
	private String buildDeleteAllUrl(boolean isLogin, String userId) {
		StringBuilder sb = null;
		// Logged-in requests go under reg/ and anonymous ones under nreg/; every other builder
		// except buildMergeUrl chooses its base the same way.
		if (isLogin) {
			sb = new StringBuilder("http://subscription.example/apis/mbd/reg/");
		} else {
			sb = new StringBuilder("http://subscription.example/apis/mbd/nreg/");
		}
		sb.append("delAll.action").append("?");
		sb.append("agent_type").append("=")
			.append((Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "21"
							: "35")).append("&");
		// Logged in, userId is sent as authcookie and its MD5 as antiCsrf; otherwise the device id
		// is sent as ckuid and antiCsrf is the MD5 of that id, a scheme repeated in the subscribe,
		// unsubscribe, batch-delete and list builders.
		if (isLogin) {
			sb.append("authcookie").append("=")
					.append(userId).append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(userId));
		} else {
			String loginToken = Utility.getDevice_id(QYVideoLib.s_globalContext);
			sb.append("ckuid").append("=").append(loginToken)
					.append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(loginToken));
		}
		DebugLog.log(TAG, "buildDeleteAllUrl: " + maskCookie(sb.toString()));
		return sb.toString();
	}
	
	private String buildSubscribeUrl(boolean isLogin, String userId, int subType, String subKey, int channelId){
		StringBuilder sb = null;
		if (isLogin) {
			sb = new StringBuilder("http://subscription.example/apis/mbd/reg/");
		} else {
			sb = new StringBuilder("http://subscription.example/apis/mbd/nreg/");
		}
		sb.append("subscribe.action").append("?");
		sb.append("subType").append("=")
			.append(subType).append("&");
		// subKey and userId are appended as received, while qidanKey and subTypes arrive already
		// passed through StringUtils.encoding by getUrl.
		sb.append("subKey").append("=")
			.append(subKey).append("&");
		sb.append("agent_type").append("=")
			.append((Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "21"
						: "35")).append("&");
		sb.append("channelId").append("=")
			.append(channelId).append("&");
		if (isLogin) {
			sb.append("authcookie").append("=")
					.append(userId).append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(userId));
		} else {
			String loginToken = Utility.getDevice_id(QYVideoLib.s_globalContext);
			sb.append("ckuid").append("=").append(loginToken)
					.append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(loginToken));
		}
		DebugLog.log(TAG, "buildSubscribeUrl: " + maskCookie(sb.toString()));
		return sb.toString();
	}
	
	private String buildDeleteBatchUrl(boolean isLogin, String userId, String qidanKey) {
		StringBuilder sb = null;
		if (isLogin) {
			sb = new StringBuilder("http://subscription.example/apis/mbd/reg/");
		} else {
			sb = new StringBuilder("http://subscription.example/apis/mbd/nreg/");
		}
		sb.append("deletebatch.action").append("?");
		sb.append("qidanKey").append("=")
			.append(qidanKey).append("&");
		sb.append("agent_type").append("=")
			.append((Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "21"
						: "35")).append("&");
		if (isLogin) {
			sb.append("authcookie").append("=")
					.append(userId).append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(userId));
		} else {
			String loginToken = Utility.getDevice_id(QYVideoLib.s_globalContext);
			sb.append("ckuid").append("=").append(loginToken)
					.append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(loginToken));
		}
		DebugLog.log(TAG, "buildDeleteBatchUrl: " + maskCookie(sb.toString()));
		return sb.toString();
	}
	
	private String buildListUrl(boolean isLogin, String userId, String subTypes, int page, int pageSize,
			int all, SysLang lang) {
		StringBuilder sb = null;
		if (isLogin) {
			// Taiwan and Hong Kong languages switch to the zh_tw/ path under the same reg/ or
			// nreg/ base; every other SysLang, including null, takes the plain base.
			if(lang == SysLang.TW || lang == SysLang.HK){
				sb = new StringBuilder("http://subscription.example/apis/mbd/reg/zh_tw/");
			}else{
				sb = new StringBuilder("http://subscription.example/apis/mbd/reg/");
			}
		} else {
			if(lang == SysLang.TW || lang == SysLang.HK){
				sb = new StringBuilder("http://subscription.example/apis/mbd/nreg/zh_tw/");
			}else{
				sb = new StringBuilder("http://subscription.example/apis/mbd/nreg/");
			}
		}
		sb.append("list.action").append("?");
		// containsUgc is fixed at 1; page, pageSize and all are written as decimal integers
		// straight from getUrl's arguments.
		sb.append("containsUgc").append("=")
			.append("1").append("&");
		sb.append("page").append("=")
			.append(page).append("&");
		sb.append("pageSize").append("=")
			.append(pageSize).append("&");
		sb.append("all").append("=")
			.append(all).append("&");
		sb.append("agent_type").append("=")
			.append((Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "21"
						: "35")).append("&");
		sb.append("subTypes").append("=")
			.append(subTypes).append("&");
		if (isLogin) {
			sb.append("authcookie").append("=")
					.append(userId).append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(userId));
		} else {
			String loginToken = Utility.getDevice_id(QYVideoLib.s_globalContext);
			sb.append("ckuid").append("=").append(loginToken)
					.append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(loginToken));
		}
		DebugLog.log(TAG, "buildListUrl: " + maskCookie(sb.toString()));
		return sb.toString();
	}
	
	private String buildAddListUrl(boolean isLogin, String userId, String qidanKey, String subTypes,
			int page, int pageSize, int all, SysLang lang) {
		StringBuilder sb = null;
		if (isLogin) {
			if(lang == SysLang.TW || lang == SysLang.HK){
				sb = new StringBuilder("http://subscription.example/apis/mbd/reg/zh_tw/");
			}else{
				sb = new StringBuilder("http://subscription.example/apis/mbd/reg/");
			}
		} else {
			if(lang == SysLang.TW || lang == SysLang.HK){
				sb = new StringBuilder("http://subscription.example/apis/mbd/nreg/zh_tw/");
			}else{
				sb = new StringBuilder("http://subscription.example/apis/mbd/nreg/");
			}
		}
		// Same query as buildListUrl, with a leading qidanKey parameter and the addList.action
		// endpoint.
		sb.append("addList.action").append("?");
		sb.append("qidanKey").append("=")
			.append(qidanKey).append("&");
		sb.append("containsUgc").append("=")
			.append("1").append("&");
		sb.append("page").append("=")
			.append(page).append("&");
		sb.append("pageSize").append("=")
			.append(pageSize).append("&");
		sb.append("all").append("=")
			.append(all).append("&");
		sb.append("agent_type").append("=")
			.append((Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "21"
						: "35")).append("&");
		sb.append("subTypes").append("=")
			.append(subTypes).append("&");
		if (isLogin) {
			sb.append("authcookie").append("=")
					.append(userId).append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(userId));
		} else {
			String loginToken = Utility.getDevice_id(QYVideoLib.s_globalContext);
			sb.append("ckuid").append("=").append(loginToken)
					.append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(loginToken));
		}
		DebugLog.log(TAG, "buildAddListUrl: " + maskCookie(sb.toString()));
		return sb.toString();
	}
	
	private FavorItem parseVideo(JSONObject json) {
		if(json == null) {
			return null;
		}
		FavorItem video = new FavorItem();
		// The three ids and the duration are read as longs and converted to strings, with ""
		// passed to StringUtils.toStr as the fallback.
		video.videoDuration = StringUtils.toStr(readLong(json, "videoDuration"), "");
		video.albumId = StringUtils.toStr(readLong(json, "albumId"), "");
		video.tvId = StringUtils.toStr(readLong(json, "tvId"), "");
		video.addTime = readLong(json, "addtime");
		video.channelId = readInt(json, "channelId");
		video.videoOrder = readInt(json, "videoOrder");
		video.albumName = readString(json, "albumName");
		video.tvFocus = readString(json, "tvFocus");
		video.charge = readInt(json, "charge");
		video.purchaseType = readInt(json, "purchaseType");
		video.subType = readInt(json, "subType");
		// subType 1 takes the Qipu id from albumIdQipu and any other value from tvIdQipu;
		// collectType and collectId below mirror subType and this id.
		if(video.subType == 1) {
			video.qipuId = readString(json, "albumIdQipu");
		}else{
			video.qipuId = readString(json, "tvIdQipu");
		}
		video.collectType = String.valueOf(video.subType);
		video.collectId = video.qipuId;
		video.videoName = readString(json, "videoName");
		video.videoImageUrl = readString(json, "videoImageUrl");
		video.isSeries = readInt(json, "isSeries");
		String albumImage = readString(json, "albumImageUrl");
		// An empty albumImageUrl falls back to videoImageUrl; either way
		// RcRecordTask.appendSuffixToName gets 220 and 124 to build the stored image URL.
		if(!StringUtils.isEmpty(albumImage)) {
			video.albumImageUrl = RcRecordTask.appendSuffixToName(albumImage, "220", "124");
		}else{
			video.albumImageUrl = RcRecordTask.appendSuffixToName(video.videoImageUrl, "220", "124");
		}
		video.allSet = readInt(json, "allSet");
		JSONObject reminder = readObj(json, "reminder");
		// A reminder object, even an empty one, creates the FavorReminder and sets hasReminder;
		// without it neither is set here.
		if(reminder != null) {
			video.reminder = new FavorReminder();
			video.hasReminder = true;
			video.reminder.mpd = readInt(reminder, "mpd");
		}
		return video;
	}
	
	private FavorListResult parseResult(int target, String data) {
		FavorListResult result = null;
		try{
			// A body that is not a JSON object throws here, and the method returns null instead of
			// a result.
			JSONObject jobj = new JSONObject(data);
			result = new FavorListResult();
			// action and code are set for every action, so replies to actions 1 to 4 and 7 yield a
			// result carrying only these two fields, with items left untouched.
			result.action = target;
			result.code = readString(jobj, "code");
			switch(target) {
				case 5:
				case 6:{
					JSONObject dataObj = readObj(jobj, "data");
					if(dataObj != null) {
						JSONArray array = readArr(dataObj, "data");
						// A missing data.data array leaves items unset; getJSONObject throws for a
						// non-object element, which discards the whole result through the catch
						// below.
						if(array != null) {
							result.items = new ArrayList<FavorItem>();
							for(int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								FavorItem item = parseVideo(obj);
								if(item != null) {
									result.items.add(item);
								}
							}
						}
					}
					break;
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
	private String buildMergeUrl(boolean isLogin, String userId){
		// Merging needs a logged-in user with a non-empty userId; otherwise no URL is built and
		// getUrl returns null. The request always goes under reg/ and carries both authcookie and
		// the device ckuid, with antiCsrf taken from userId.
		if(!isLogin || StringUtils.isEmpty(userId)){
			return null;
		}
		StringBuilder sb = new StringBuilder("http://subscription.example/apis/mbd/reg/");
		sb.append("merge.action").append("?");
		sb.append("authcookie").append("=")
			.append(userId).append("&");
		sb.append("ckuid").append("=")
			.append(Utility.getDevice_id(QYVideoLib.s_globalContext)).append("&");
		sb.append("agent_type").append("=")
			.append((Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "21"
						: "35")).append("&");
		sb.append("antiCsrf").append("=")
			.append(Utility.md5(userId));
		DebugLog.log(TAG, "buildMergeUrl: " + maskCookie(sb.toString()));
		return sb.toString();
	}
	
	private String buildUnSubscribeUrl(boolean isLogin, String userId, int subType, String subKey, int channelId) {
		StringBuilder sb = null;
		if (isLogin) {
			sb = new StringBuilder("http://subscription.example/apis/mbd/reg/");
		} else {
			sb = new StringBuilder("http://subscription.example/apis/mbd/nreg/");
		}
		// Same parameters as buildSubscribeUrl, sent to unsubscribe.action.
		sb.append("unsubscribe.action").append("?");
		sb.append("subType").append("=")
			.append(subType).append("&");
		sb.append("subKey").append("=")
			.append(subKey).append("&");
		sb.append("agent_type").append("=")
			.append((Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "21"
						: "35")).append("&");
		sb.append("channelId").append("=")
			.append(channelId).append("&");
		if (isLogin) {
			sb.append("authcookie").append("=")
					.append(userId).append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(userId));
		} else {
			String loginToken = Utility.getDevice_id(QYVideoLib.s_globalContext);
			sb.append("ckuid").append("=").append(loginToken)
					.append("&");
			sb.append("antiCsrf").append("=")
					.append(Utility.md5(loginToken));
		}
		DebugLog.log(TAG, "buildUnSubscribeUrl: " + maskCookie(sb.toString()));
		return sb.toString();
	}
	
	@Override
	protected String getUrl(Context context, Object... args) {
		// StringUtils.isEmptyArray is given 12, the number of positional slots read below; a
		// rejected array yields null.
		if (StringUtils.isEmptyArray(args, 12)) {
			DebugLog.log(TAG, "getUrl: invalid parameters");
			return null;
		}
		// Unboxing casts: a null in any Boolean or Integer slot throws NullPointerException, and a
		// wrong type throws ClassCastException.
		boolean isLogin = (Boolean) args[0];
		int action = (Integer) args[1];
		String userId = (String) args[2];
		int subType = (Integer) args[3];
		String subKey = (String) args[4];
		int channelId = (Integer) args[5];
		int page = (Integer) args[6];
		int pageSize = (Integer) args[7];
		int all = (Integer) args[8];
		String qidanKey = StringUtils.encoding((String) args[9]);
		String subTypes = StringUtils.encoding((String) args[10]);
		SysLang sysLang = (SysLang) args[11];
		// Stored before dispatch, so even an unknown action code is remembered while the URL comes
		// back null.
		this.action = action;
		switch (action) {
			case 1: {
				return buildSubscribeUrl(isLogin, userId, subType, subKey, channelId);
			}
			case 2: {
				return buildUnSubscribeUrl(isLogin, userId, subType, subKey, channelId);
			}
			case 3: {
				return buildDeleteBatchUrl(isLogin, userId, qidanKey);
			}
			case 4: {
				return buildDeleteAllUrl(isLogin, userId);
			}
			case 5: {
				return buildListUrl(isLogin, userId, subTypes, page, pageSize, all, sysLang);
			}
			case 6: {
				return buildAddListUrl(isLogin, userId, qidanKey, subTypes, page,
						pageSize, all, sysLang);
			}
			case 7: {
				return buildMergeUrl(isLogin, userId);
			}
		}
		return null;
	}

	@Override
	protected int getMethod() {
		return 4244;
	}
	
	/**
	 * Same behaviour as paras: a null or empty body gives null, otherwise parseResult runs with
	 * the stored action.
	 */
	public Object parseResponse(Context ctx, Object data) {
		if (data != null) {
			String jsonData = (String) data;
			if (!StringUtils.isEmpty(jsonData)) {
				return parseResult(action, jsonData);
			}
		}
		return null;
	}
	
	@Override
	public Object paras(Context ctx, Object data) {
		if (data != null) {
			String jsonData = (String) data;
			if (!StringUtils.isEmpty(jsonData)) {
					return parseResult(action, jsonData);
			}
		}
		return null;
	}

	/**
	 * Runs the request on the calling thread: the server's code and the parsed favourites list
	 * (null data when the request failed).
	 */
	public Object requestSync(Context ctx, Object params) {
		// An Object[] is spread into getUrl's varargs; any other value becomes the single args
		// element.
		String url = params instanceof Object[] ? getUrl(ctx, (Object[]) params) : getUrl(ctx, params);
		Object raw = touchIfaceServer(ctx, url, 15000, null);
		org.velreren.android.corejar.model.QidanResponse response = new org.velreren.android.corejar.model.QidanResponse();
		// Only a String reply is parsed; any other result from touchIfaceServer leaves the
		// QidanResponse with its default code and data.
		if (raw instanceof String) {
			try {
				// optString returns "" when code is absent, and a body that is not JSON also sets
				// ""; parseResponse then gets the same text and returns null for it.
				response.code = new org.json.JSONObject((String) raw).optString("code", "");
			} catch (org.json.JSONException e) {
				response.code = "";
			}
			response.data = parseResponse(ctx, raw);
		}
		return response;
	}
}
