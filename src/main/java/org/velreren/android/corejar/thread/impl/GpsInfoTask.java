/*
 * Requests location-based content from getGpsInfo and parses the reply into a GpsResponse holding
 * category weights and album records. getUrl needs the GPS value as the first parameter and
 * optionally a category id as the second. paras reads response.header first and continues only for
 * respcode 0 or 122. It then parses weights and albums in separate try blocks, so a failure in one
 * section leaves the other and the header data intact. The partly filled response is returned even
 * when parsing fails.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import hessian._A;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.GpsResponse;
import org.velreren.android.corejar.model.GpsWeight;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * 
 * 获取地理信息内容 Task
 * 
 */
public class GpsInfoTask extends BaseIfaceDataTask{

	@Override
	protected String getUrl(Context context, Object... params) {
		// With no parameters no URL is built, so the caller gets null instead of a request without
		// the gps value.
		if(StringUtils.isEmptyArray(params))
			return null;
		StringBuffer urlBuffer = new StringBuffer(ApiHost.getBaseUrl());
		urlBuffer.append("getGpsInfo");
		urlBuffer.append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone);
		urlBuffer.append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context));
		urlBuffer.append("&").append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context)));
		// params[0] is appended as-is without encoding, so the caller has to pass it already in
		// URL-ready form.
		urlBuffer.append("&").append("gps").append("=").append(params[0]);
		// category_id is sent empty when isEmptyArray(params, 2) holds; otherwise it takes
		// params[1].
		urlBuffer.append("&").append("category_id").append("=").append(StringUtils.isEmptyArray(params, 2) ? "" : params[1]);
		urlBuffer.append("&").append("type=json");
		urlBuffer.append("&").append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()));
		urlBuffer.append("&").append("network").append("=").append(NetWorkTypeUtils.getNetWorkType(context));
		urlBuffer.append("&").append("os").append("=").append(Utility.getOSVersionInfo());
		// udid and openudid both carry the same value from QYVideoLib.getOpenUDID.
		urlBuffer.append("&").append("udid").append("=").append(QYVideoLib.getOpenUDID());
		urlBuffer.append("&").append("openudid").append("=").append(QYVideoLib.getOpenUDID());
		urlBuffer.append("&").append("uniqid").append("=").append(Utility.getMacAddress(context));
		urlBuffer.append("&").append("area=m_ant");
		urlBuffer.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());

		String requestUrl = urlBuffer.toString();
		Logger.log("IfaceGetGpsInfo", "requestUrl = " + requestUrl);
		return requestUrl;
	}

	@Override
	protected int getMethod() {
		return 4152;
	}

	@Override
	public Object paras(Context context, Object response) {
		// A null or Integer response means the request did not produce JSON text.
		if(response == null || response instanceof Integer)
			return null;
		String json = (String) response;
		GpsResponse gpsResponse = new GpsResponse() ;
		JSONObject jsonGPS = null;
		try {
			jsonGPS = new JSONObject(json);
			JSONObject jsonRes = readObj(jsonGPS, "response");
			JSONObject jsonHeader = readObj(jsonRes, "header");
			gpsResponse.setReason(readString(jsonHeader, "reason"));
			gpsResponse.setRespCode(readInt(jsonHeader, "respcode"));
			// Only respcode 0 and 122 continue. Any other code returns a response carrying just
			// the reason and code, with total and the lists untouched.
			int respcode = readInt(jsonHeader, "respcode");
			if(respcode != 0 && respcode != 122)
				return gpsResponse;
			gpsResponse.setTotal(readInt(jsonHeader, "total"));
			JSONObject resultObj = readObj(jsonRes, "result");
			Logger.log("IfaceGetGpsInfo", "result = " + json);
			// A missing result object still returns the header fields already set.
			if (resultObj == null)
			{// 错误
				return gpsResponse;
			}
			try
			{
				// Weights are nested as result.weights.weight. Each entry becomes a GpsWeight with
				// count, category id and name.
				if (resultObj.has("weights")){
					JSONArray weightsjosn = readArr(readObj(resultObj, "weights"), "weight");
					if(weightsjosn != null && weightsjosn.length() > 0)
					{
						for(int i = 0; i < weightsjosn.length(); i++){
							JSONObject jsonWeight = readObj(weightsjosn, i);
							GpsWeight gpsWeight = new GpsWeight();
		
							gpsWeight.count = readInt(jsonWeight, "count");
							gpsWeight.categoryId = readInt(jsonWeight, "category_id");
							gpsWeight.categoryName = readString(jsonWeight, "category_name");
							// Entries are added only when the response already has a weights list;
							// otherwise the parsed entry is discarded.
							if(gpsResponse.weights != null)
							{
								gpsResponse.weights.add(gpsWeight);
							}
							
						}
					}
				}
			}catch(Exception e)
			{
				// 权重解析失败时仍继续解析专辑
			}
			try
			{
				// Album parsing runs even when weight parsing failed. An error part-way through
				// keeps the albums added so far and prints the stack trace.
				JSONObject albumsObj = readObj(resultObj, "albums");
				JSONArray albumjson = readArr(albumsObj, "album");
				if(albumjson != null && albumjson.length() > 0){
					for (int i = 0; i < albumjson.length(); i++)
					{
						JSONObject album = readObj(albumjson, i);
						_A ai = new _A();
						ai._id = readString(album, "album_id", "");
						ai.tv_id = readString(album, "tv_id", "");
						ai.isfirstshow = readInt(album, "isfirstshow", 0);
						// ctype is read with a default of -1 and stored as its decimal string, so
						// a missing ctype becomes "-1".
						ai.ctype = readInt(album, "ctype", -1) + "";
						
						ai._cid = readInt(album, "category_id");
						ai.p_s = readInt(album, "episode_count");
						ai._tvs = readInt(album, "tv_sets");
						ai._vt = readInt(album, "voters");
						ai._dl = readInt(album, "download");
						
	
						// A missing duration becomes "00:00:00" and a missing score becomes "0.0",
						// so both fields keep a fixed text shape.
						ai._dn  = readString(album, "duration", "00:00:00");
						ai._sc  = readString(album, "score", "0.0");
	
						ai._t = readString(album, "title", "");
						ai._img  = readString(album, "img");
						ai.year  = readString(album, "year", "");
						ai.tag  = readString(album, "tag", "");
						ai._ma  = readString(album, "mainactors", "");
						ai._da  = readString(album, "directors", "");
						ai.tvfcs = readString(album, "tv_focus");
						ai.cn_year  = readString(album, "cn_year", "");
						ai.qiyi_year  = readString(album, "qiyi_year", "");
						ai.fst_time  = readString(album, "first_issue_time", "");
						ai.clm  = readString(album, "column_name", "");
						ai.m_av = readInt(album, "mobile_effective");
						ai.p_av = readInt(album, "pad_effective");
						ai.wt_count = readInt(album, "wt_count");
						ai._pc = readInt(album, "purchase", -1);
	
						// The second image URL comes from the img220124 field and defaults to an
						// empty string.
						ai.v2_img = readString(album, "img220124", "");
	
						if(gpsResponse.albums != null)
						{
							gpsResponse.albums.add(ai);
						}
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}catch (Exception e) {
			// 解析失败时返回已解析的内容
		}
		
		// Whatever was parsed before any exception is returned, so callers must not assume the
		// lists are complete.
		return gpsResponse;
	}

}
