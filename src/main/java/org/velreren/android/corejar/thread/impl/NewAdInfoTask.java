/*
 * Fetches ad entries for one slot. getUrl builds the request from params (slot id, page number,
 * batch), device ids and stored check-update times, and paras turns the JSON answer into a
 * NewAdInfoResult of AD objects. The slot id captured in getUrl is kept in a field and stamped on
 * the result and on every ad, so paras needs getUrl to have run first on the same instance;
 * otherwise both carry -1. parseViewObject is a separate path that drops any text before the first
 * brace and parses the rest as a card ViewObject.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import hessian.ViewObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.NewAdInfoResult;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class NewAdInfoTask extends BaseIfaceDataTask {

	/**
	 * Slot id from the last getUrl call whose params[0] was an Integer; it stays -1 until then.
	 */
	private int slotId = -1;
	
	public ViewObject parseViewObject(Context context, Object data) {
		if (!(data instanceof String))
			return null;
		String content = (String) data;
		// Anything before the first "{" is dropped, so "cb({...})" becomes "{...})". A string with
		// no brace is passed on whole.
		int location = content.indexOf("{");
		if (location >= 0) {
			content = content.substring(location);
			Logger.error("IfaceGetNewAdInfoTask", "content-->" + content);
		}
		// The cast assumes JSonUtilCard.paras returns a ViewObject for this input; any other type
		// throws ClassCastException.
		return (ViewObject) JSonUtilCard.paras(context, content);
	}

	@Override
	protected int getMethod() {
		return 4151;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		// When StringUtils.isEmptyArray(params) is true, no URL is built and slotId is left
		// unchanged.
		if(StringUtils.isEmptyArray(params)){
			return null;
		}
		//params id -- >slotId int
		if(params[0] instanceof Integer){
			// A params[0] that is not an Integer still goes into the slotid query value but leaves
			// the slotId field unchanged.
			slotId = (Integer) params[0];
		}
		
		// its and uts come from shared preferences and are 0 when never stored.
		long its = SharedPreferencesFactory.get(context, "checkUpdateTime_its", 0L);
		long uts = SharedPreferencesFactory.get(context, "checkUpdateTime_uts", 0L);
		
		StringBuffer url = new StringBuffer(ApiHost.getBaseUrl()).append("getNewAdInfo").append("?");
		// page_number takes params[1] only when StringUtils.isEmptyArray(params, 2) is false, else
		// empty text. batch takes params[2] only when isEmptyArray(params, 3) is false, else 0.
		// page_size is fixed at 30, and pps is 1 only when the app id equals "tv.pps.mobile".
		url.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
			.append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
			.append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
			.append("type=json").append("&")
			.append("slotid").append("=").append(params[0]).append("&")
			.append("page_number").append("=").append(StringUtils.isEmptyArray(params,2)?"":params[1]).append("&")
			.append("page_size").append("=").append(30).append("&")
			.append("udid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
			.append("openudid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
			.append("uniqid").append("=").append(Utility.getMacAddress(context)).append("&")
			.append("qyid").append("=").append(QYVideoLib.getQiyiId()).append("&")
			.append("its").append("=").append(its).append("&")
			.append("uts").append("=").append(uts).append("&")
			.append("batch").append("=").append(StringUtils.isEmptyArray(params,3)?0:params[2]).append("&")
			.append("pps").append("=").append(Utility.getAppId(context).equals("tv.pps.mobile")?1:0);

		Logger.log("IfaceGetNewAdInfoTask", "requestUrl = " + url);
		return url.toString();
	}
	
	@Override
	public Object paras(Context mContext, Object obj) {

		// Null or Integer input means there is no answer, and the result is null.
		if (obj == null || obj instanceof Integer) {
			return null;
		}

		NewAdInfoResult resultObj = null;
		String result = (String) obj;
		Logger.log("IfaceGetNewAdInfoTask", "result = " + result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject response = readObj(json, "response");
			JSONObject header_obj = readObj(response, "header");
			
			
			// The result is created as soon as the header is read, so a non-zero respcode still
			// returns a result with reason and code but no ads.
			NewAdInfoResult info = new NewAdInfoResult();
			info.setSlotId(slotId);
			info.setReason(readString(header_obj, "reason"));
			info.setRespCode(readInt(header_obj, "respcode"));
			resultObj = info;
			// Only respcode 0 reads the ad list; every other code leaves the switch with the
			// header-only result.
			switch (readInt(header_obj, "respcode")) {
			case 0:

				JSONObject result_obj = readObj(response, "result");
				
				JSONArray array = null;
				if(result_obj != null){
					array = readArr(result_obj, "adinfo");
				}
				// A missing result object or adinfo array leaves the ad list empty.
				if(array!=null)
				for (int i = 0; i < array.length(); i++) {
					JSONObject ad_obj = array.getJSONObject(i);

					AD ad = new AD();
					ad.ad_id = readInt(ad_obj, "id");
					ad.partner_id = readInt(ad_obj, "partner_id");
					ad.type = readInt(ad_obj, "type");
					ad.is_qiyi = readInt(ad_obj, "is_qiyi");
					ad.open_type = readInt(ad_obj, "open_type");
					ad.ad_name = readString(ad_obj, "ad_name", "");
					ad.ad_desc = readString(ad_obj, "ad_desc", "");
					ad.pack_name = readString(ad_obj, "pack_name", "");
					ad.pack_version = readString(ad_obj, "pack_version", "");

					// ad.type decides which extra fields are read. Types 0 and 1 take link and
					// picture fields, and 0 also takes app details and app_dp. Types 3 to 5 take
					// icon fields with album, column or page ids, 15 takes tv and album ids, and
					// 16 takes subject fields. Types 2 and 6 to 9, and any other type, keep only
					// the common fields.
					switch (ad.type) {
					case 0:// 第三方下载
						ad.ad_link = readString(ad_obj, "ad_link", "");
						ad.app_details = readString(ad_obj, "app_details", "");
						ad.app_dp = readString(ad_obj, "app_dp", "");
						ad.list_logo = readString(ad_obj, "list_logo", "");
						ad.banner_pic = readString(ad_obj, "banner_pic", "");
						ad.popup_pic = readString(ad_obj, "popup_pic");
						break;
					case 1:// 网页链接
						ad.ad_link = readString(ad_obj, "ad_link", "");
						ad.list_logo = readString(ad_obj, "list_logo", "");
						ad.banner_pic = readString(ad_obj, "banner_pic", "");
						ad.popup_pic = readString(ad_obj, "popup_pic");
						break;
					case 3:
						ad.album_id = readInt(ad_obj, "album_id");
						ad.t_icon = readString(ad_obj, "t_icon", "");
						ad.t_icon_only = readInt(ad_obj, "t_icon_only");
						ad.b_icon = readString(ad_obj, "b_icon", "");
						break;
					case 4:
						ad.scolumn_id = readInt(ad_obj, "scolumn_id");
						ad.album_id = readInt(ad_obj, "album_id");
						ad.t_icon = readString(ad_obj, "t_icon", "");
						ad.t_icon_only = readInt(ad_obj, "t_icon_only");
						ad.b_icon = readString(ad_obj, "b_icon", "");
						break;
					case 5:
						ad.page_id = readString(ad_obj, "page_id", "");
						ad.t_icon = readString(ad_obj, "t_icon", "");
						ad.t_icon_only = readInt(ad_obj, "t_icon_only");
						ad.b_icon = readString(ad_obj, "b_icon", "");
						break;
					case 15:
						ad.tv_id = readInt(ad_obj, "tv_id");
						ad.album_id = readInt(ad_obj, "album_id");
						break;
					case 16:
						ad.subject_id = readString(ad_obj, "subject_id");
						ad.subject_title = readString(ad_obj, "subject_title");
						break;
					case 2:
					case 6:
					case 7:
					case 8:
					case 9:
					default:
						break;
					}
					// Every ad gets the same slot id as the result it is added to.
					ad.slotid = slotId;
					info.addAd(ad);
				}
				break;
			}

		} catch (Exception e) {
			// Any JSON error, such as a non-object entry in adinfo, discards the partial result
			// and returns null.
			e.printStackTrace();
			return null;
		}

		return resultObj;
	}
}
