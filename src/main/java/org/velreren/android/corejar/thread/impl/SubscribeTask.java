/*
 * Builds the iface45 subscribe request from positional arguments and device values, and parses the
 * reply into a SubscribeResult. paras reads the result block only when the header reports respcode
 * 0 and reason A00000. Otherwise the caller gets a result carrying just those two header fields.
 * The submsg text arrives URL-encoded and is decoded as UTF-8 before it is stored.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.model.SubscribeResult;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class SubscribeTask extends BaseIfaceDataTask {

	@Override
	protected String getUrl(Context context, Object... params) {
		// Unlike the other tasks, this returns null, not an empty string, when the guard with
		// count 8 trips. params[0] to params[6] are then appended with no per-slot check.
		// params[8] to params[11] (zhifutype, fc, fr, album_id) are each checked and sent empty
		// when absent.
		if (StringUtils.isEmptyArray(params, 8))
			return null;

		// The platform value here is fixed rather than chosen per build, and udid and openudid
		// both carry QYVideoLib.getOpenUDID(). Only the device ID and model name go through
		// StringUtils.encoding.
		StringBuffer sbf = new StringBuffer(ApiHost.getBaseUrl()).append("iface45").append("?")
		// key
				.append("key").append("=").append(QYVideoLib.param_mkey_phone)
				.append("&")
				// version
				.append("version").append("=")
				.append(QYVideoLib.getClientVersion(context)).append("&")
				// did
				.append("did").append("=").append(getDID()).append("&")
				// 设备标识ID
				.append("id").append("=")
				.append(StringUtils.encoding(Utility.getIMEI(context)))
				.append("&")
				// 用户机型
				.append("ua").append("=")
				.append(StringUtils.encoding(Utility.getMobileModel()))
				.append("&")
				// platform
				.append("platform").append("=").append("bb136ff4276771f3").append("&")
				// api_platform
				.append("api_platform")
				.append("=")
				.append(QYVideoLib.getInstance().getPlatformType() == PlatformType.GPHONE ? "GPhone"
						: "GPad").append("&")
				.append("uid")
				.append("=")
				.append(params[0])
				.append("&")
				.append("payParamMobile")
				.append("=")
				.append(params[1])
				.append("&")
				.append("pid")
				.append("=")
				.append(params[2])
				.append("&")
				.append("cid")
				.append("=")
				.append(params[3])
				.append("&")
				.append("payType")
				.append("=")
				.append(params[4])
				.append("&")
				.append("payversion")
				.append("=")
				.append(params[5])
				.append("&")
				.append("P00001")
				.append("=")
				.append(params[6])
				.append("&")
				// type json
				.append("type=json")
				.append("&")
				// udid
				.append("udid").append("=")
				.append(QYVideoLib.getOpenUDID()).append("&")
				// openudid
				.append("openudid").append("=")
				.append(QYVideoLib.getOpenUDID()).append("&")
				.append("uniqid").append("=")
				.append(Utility.getMacAddress(context)).append("&")
				.append("zhifutype").append("=")
				.append(StringUtils.isEmptyArray(params, 9) ? "" : params[8])
				.append("&")
				.append("fc").append("=")
				.append(StringUtils.isEmptyArray(params, 10) ? "" : params[9])
				.append("&")
				.append("fr").append("=")
				.append(StringUtils.isEmptyArray(params, 11) ? "" : params[10])
				.append("&")
				// albumId
				.append("album_id").append("=")
				.append(StringUtils.isEmptyArray(params, 12) ? "" : params[11])
				.append("&")
				// qyid
				.append("qyid").append("=").append(QYVideoLib.getQiyiId());

		String url = sbf.toString();
		Logger.log("vip_log", "AbsIfaceDataTask", "url = " + url);
		return url;
	}

	@Override
	protected int getMethod() {
		return 4146;
	}

	@Override
	public Object paras(Context context, Object result) {
		SubscribeResult obj = null;

		// A null or Integer result returns null without parsing. Any other non-String type reaches
		// the cast inside the try, where the ClassCastException is caught and also gives null.
		if (result == null || result instanceof Integer) {
			return obj;
		}

		try {
			String strResult = (String) result;
			Logger.log("AbsIfaceDataTask", strResult);

			Logger.log("vip_log", "AbsIfaceDataTask",
					"result = " + strResult);

			JSONObject jsonObject = new JSONObject(strResult);
			JSONObject jsonResp = readObj(jsonObject, "response");

			JSONObject jsonHeader = readObj(jsonResp, "header");

			SubscribeResult subResult = new SubscribeResult();
			// respcode is read as an int and reason as a string. Both are set on the result before
			// the checks below, so the early returns still carry them; for example, respcode 0
			// with reason A00001 stops at the second check.
			subResult.setRespCode(readInt(jsonHeader, "respcode"));
			subResult.setReason(readString(jsonHeader, "reason"));
			obj = subResult;

			if (subResult.getRespCode() != 0)
				return obj;

			if (!"A00000".equals(subResult.getReason()))
				return obj;

			JSONObject jsonInfos = readObj(jsonResp, "result");
			if (jsonInfos == null)
				return obj;

			// These fields are copied only after both header checks pass and a result block
			// exists.
			subResult.setCompanyName(readString(jsonInfos, "companyname"));
			subResult.setMobile(readString(jsonInfos, "mobile"));
			subResult.setPayType(readString(jsonInfos, "payType"));
			subResult.setPname(readString(jsonInfos, "pname"));
			subResult.setPrice(readString(jsonInfos, "price"));
			subResult.setOriginPrice(readString(jsonInfos, "originprice"));
			subResult.setSubCode(readString(jsonInfos, "subcode"));
			subResult.setSubNum(readString(jsonInfos, "subnum"));
			subResult.setUnsubCode(readString(jsonInfos, "unsubcode"));
			subResult.setUnsubNum(readString(jsonInfos, "unsubnum"));

			String subMsg = readString(jsonInfos, "submsg");

			// An empty submsg returns the result with every field except subMsg set.
			if (StringUtils.isEmpty(subMsg))
				return obj;

			// URLDecoder turns '+' into a space and %XX sequences into UTF-8 characters. A
			// malformed escape throws, and the catch below then returns null instead of the partly
			// filled result.
			subMsg = URLDecoder.decode(subMsg, "utf-8");

			subResult.setSubMsg(subMsg);
			obj = subResult;

		} catch (Exception e) {
			// Any failure while parsing discards the header values already read and returns null,
			// so the caller cannot tell it from a null input.
			return null;
		}

		return obj;
	}
}
