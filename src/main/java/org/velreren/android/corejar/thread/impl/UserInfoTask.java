/*
 * Fetches a user's profile and album listing from the UGC "get2UserInfo" endpoint and maps the
 * JSON reply onto a ViewObject. getUrl appends fixed client and device fields, then only those
 * UserInfoRequest fields that are set, and copies the request's keepLoading flag into the task.
 * paras reads the top-level fields and builds albumIdList as one map per entry, holding only the
 * keys that entry contains. When the first entry's first id starts with "u", it also reads that
 * user's details from "albumArray" into a UgcUserInfo.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiUrls;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UgcUserInfo;
import org.velreren.android.corejar.model.UserInfoRequest;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * 获取个人用户信息任务类
 */
public class UserInfoTask extends BaseIfaceDataTask {

	/**
	 * Overwritten from UserInfoRequest.keepLoading on every getUrl call that gets a request, so it
	 * reflects the last request built.
	 */
	private boolean keepLoading = true;

	@Override
	protected int getMethod() {
		return 4199;
	}

	@Override
	protected String getUrl(Context context, Object... arguments) {
		// "?" is followed directly by "&", which gives "get2UserInfo?&key=...".
		StringBuffer url = new StringBuffer(ApiUrls.getUgcApiBaseUrl())
				.append("get2UserInfo").append("?").append("&")
				.append("key").append("=")
				.append(QYVideoLib.param_mkey_phone).append("&")
				.append("version").append("=")
				.append(QYVideoLib.getClientVersion(context)).append("&")
				.append("id").append("=")
				.append(StringUtils.encoding(Utility.getIMEI(context)))
				.append("&").append("os").append("=")
				.append(Utility.getOSVersionInfo()).append("&").append("ua")
				.append("=")
				.append(StringUtils.encoding(Utility.getMobileModel()))
				.append("&").append("type").append("=").append("json")
				.append("&").append("qyid").append("=")
				.append(QYVideoLib.getQiyiId());

		// The first argument must be a UserInfoRequest. A null request yields null rather than an
		// empty string, and the fixed part built above is dropped.
		UserInfoRequest item = (UserInfoRequest) arguments[0];
		if (item == null) {
			return null;
		}

		// 用户id
		if (item.uid != null && !StringUtils.isEmptyStr(item.uid)) {
			// Each optional field here is appended only when it is non-null and non-empty, so a
			// blank uid sends no uid key at all instead of "uid=".
			url.append("&").append("uid").append("=").append(item.uid);
		}
		if (item.myUid != null && !StringUtils.isEmptyStr(item.myUid)) {
			url.append("&").append("myuid").append("=").append(item.myUid);
		}

		if (item.video != null && !StringUtils.isEmptyStr(item.video)) {
			url.append("&").append("video").append("=").append(item.video);
		}

		if (item.sort != null && !StringUtils.isEmptyStr(item.sort)) {
			url.append("&").append("sort").append("=").append(item.sort);
		}

		if (item.source != null && !StringUtils.isEmptyStr(item.source)) {
			url.append("&").append("source").append("=").append(item.source);
		}

		// 专辑id
		if (item.albumId != null && !StringUtils.isEmptyStr(item.albumId)) {
			url.append("&").append("albumId").append("=").append(item.albumId);
		}

		// 每页条数
		if (item.pageSize != null && !StringUtils.isEmptyStr(item.pageSize)) {
			url.append("&").append("page_size").append("=").append(item.pageSize);
		}

		// 页数
		if (item.page != null && !StringUtils.isEmptyStr(item.page)) {
			url.append("&").append("page").append("=").append(item.page);
		}

		// Copied only after the URL is complete; a null request returns earlier and leaves the
		// previous value in place.
		keepLoading = item.keepLoading;

		Logger.logWithSubTag("IfaceGetUserInfoTask", "ljq", "ljq==" + url.toString());

		return url.toString();
	}

	@Override
	protected boolean isGet() {

		return true;
	}

	@Override
	public Object paras(Context context, Object arg) {

		if (arg == null || arg instanceof Integer) {
			return null;
		}
		String jsonData = (String) arg;

		if (StringUtils.isEmpty(jsonData)) {
			return null;
		}
		// viewObject is created at the start of the try, so a failure partway through returns it
		// holding only the fields read so far.
		ViewObject viewObject = null;
		try {
			viewObject = new ViewObject();
			JSONObject objectJson = new JSONObject(jsonData);
			// code and data fall back to -1 when the keys are absent.
			viewObject.code = readInt(objectJson, "code", -1);
			viewObject.data = readInt(objectJson, "data", -1);
			// Each optional key is copied only when present, so an absent key leaves that
			// ViewObject field as it was rather than overwriting it with a default.
			if (objectJson.has("before")) {
				viewObject.before = readString(objectJson, "before", "");
			}
			if (objectJson.has("up_tm")) {
				viewObject.up_tm = readString(objectJson, "up_tm", "");
			}
			if (objectJson.has("recommend_attach")) {
				viewObject.recommend_attach = readString(objectJson,
						"recommend_attach", "");
			}
			if (objectJson.has("event_id")) {
				viewObject.event_id = readString(objectJson, "event_id", "");
			}
			if (objectJson.has("bkt")) {
				viewObject.bkt = readString(objectJson, "bkt", "");
			}
			if (objectJson.has("exp_ts")) {
				viewObject.exp_ts = readLong(objectJson, "exp_ts", 0);
			}
			// jincaiTitle is set only when an "others" object exists and contains that key.
			JSONObject objects = readObj(objectJson, "others");
			if (objects != null && objects.has("jincaiTitle")) {
				viewObject.jincaiTitle = readString(objects, "jincaiTitle",
						"独播");
			}
			if (objectJson.has("albumIdList")) {
				JSONArray array = objectJson.getJSONArray("albumIdList");
				if (array != null) {
					// Entries for which readObj returns null are skipped, so albumIdList can be
					// shorter than the JSON array.
					List<Map<String, Object>> albumIdList = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < array.length(); i++) {
						Map<String, Object> objectsMap = new HashMap<String, Object>();
						JSONObject object = readObj(array, i);
						if (object != null) {
							if (object.has("_pos")) {
								objectsMap.put("_pos",
										readString(object, "_pos", ""));
							}
							if (object.has("type")) {
								objectsMap.put("type",
										readInt(object, "type", -1));
							}
							if (object.has("event")) {
								objectsMap.put("event",
										readString(object, "event", ""));
							}
							if (object.has("name")) {
								objectsMap.put("name",
										readString(object, "name", ""));
							}
							if (object.has("totalidnum")) {
								objectsMap.put("totalidnum",
										readString(object, "totalidnum", ""));
							}
							if (object.has("icon_type")) {
								objectsMap.put("icon_type",
										readInt(object, "icon_type", -1));
							}
							if (object.has("icons")) {
								objectsMap.put("icons",
										readString(object, "icons", ""));
							}
							if (object.has("programme")) {
								objectsMap.put("programme",
										readString(object, "programme", ""));
							}
							if (object.has("programmeNum")) {
								objectsMap.put("programmeNum",
										readInt(object, "programmeNum", 0));
							}
							if (object.has("show_type")) {
								objectsMap.put("show_type",
										readInt(object, "show_type", 0));
							}
							if (object.has("show_type_ico")) {
								objectsMap.put("show_type_ico",
										readString(object, "show_type_ico", ""));
							}
							if (object.has("subshow_type")) {
								objectsMap.put("subshow_type",
										readInt(object, "subshow_type", -1));
							}
							if (object.has("_id")) {
								objectsMap.put("_id",
										readString(object, "_id", ""));
							}
							if (object.has("has_more")) {
								objectsMap.put("has_more",
										readInt(object, "has_more", -1));
							}
							if (object.has("more_path")) {
								objectsMap.put("more_path",
										readString(object, "more_path", ""));
							}
							if (object.has("from_rec")) {
								objectsMap.put("from_rec",
										readInt(object, "from_rec", -1));
							}
							if (object.has("lines")) {
								objectsMap.put("lines",
										readInt(object, "lines", -1));
							}
							// A non-array idlist throws inside the inner try, but finally still
							// stores the list, empty in that case. For example, "idlist":[12,"u7"]
							// becomes ["12","u7"] through String.valueOf.
							if (object.has("idlist")) {
								JSONArray idArray = null;
								List<String> idList = new ArrayList<String>();
								try {
									idArray = object.getJSONArray("idlist");
								} catch (Exception e) {
									// 非数组时按空列表处理
								} finally {
									if (idArray != null) {
										for (int j = 0; j < idArray.length(); j++) {
											idList.add(String.valueOf(idArray
													.get(j)));
										}
									}
									objectsMap.put("idlist", idList);
								}
							}
							if (object.has("ad_str")) {
								objectsMap.put("ad_str",
										readString(object, "ad_str", ""));
							}
							albumIdList.add(objectsMap);
						}
					}
					viewObject.albumIdList = albumIdList;
				}
			}
			if (objectJson.has("albumArray")) {
				JSONObject albumArray = readObj(objectJson, "albumArray");
				if (albumArray != null) {
					// Only the first albumIdList entry and its first id are consulted. An empty
					// list or empty idlist throws IndexOutOfBoundsException, which the outer catch
					// absorbs, leaving mUgcInfo unset.
					if (viewObject != null && viewObject.albumIdList != null) {
						List<String> idList = ((List<String>) viewObject.albumIdList
								.get(0).get("idlist"));
						if (idList != null && idList.get(0) != null
								&& idList.get(0).startsWith("u")) {
							// An id such as "u123" is used as the key into albumArray to find that
							// user's record.
							JSONObject userInfo = readObj(albumArray,
									idList.get(0));
							UgcUserInfo ugcUserInfo;
							// Any failure while filling the UgcUserInfo sets mUgcInfo to null
							// instead of keeping a half-filled object.
							try {
								ugcUserInfo = new UgcUserInfo();
								ugcUserInfo.id = readString(userInfo, "id", "");
								ugcUserInfo.name = readString(userInfo, "name", "");
								ugcUserInfo.creditRest = readString(userInfo, "creditRest", "");
								ugcUserInfo.followingCount = readInt(userInfo, "followingCount", 0);
								ugcUserInfo.followerCount = readInt(userInfo, "followerCount", 0);
								ugcUserInfo.verified = readInt(userInfo, "verified", 0);
								// verifyType uses the readInt overload that takes no explicit
								// default, unlike the fields around it.
								ugcUserInfo.verifyType = readInt(userInfo, "verify_type");
								ugcUserInfo.type = readInt(userInfo, "type", 0);
								
								ugcUserInfo.avatar = readString(userInfo, "avatar", "");
								ugcUserInfo.videoCount = readInt(userInfo, "videoCount",
										0);
							} catch (Exception e) {
								ugcUserInfo = null;
							}
							viewObject.mUgcInfo = ugcUserInfo;
						}
					}

				}
			}

		} catch (Exception e) {
			// The stack trace is printed, and the partly filled viewObject is still returned to
			// the caller.
			e.printStackTrace();
		}
		return viewObject;
	}

}
