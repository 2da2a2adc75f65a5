/*
 * Requests a list of priced products for a user and turns the answer into a MonthPriceList of
 * MonthPriceItem entries. getUrl places the first six params, in order, into uid, ptype, subtype,
 * cid, payversion and from_type, and uses an optional seventh for zhifutype. paras keeps the
 * header reason and respcode, and reads products only when both show success.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.MonthPriceItem;
import org.velreren.android.corejar.model.MonthPriceList;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class ProductListTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 4145;
	}

	@Override
	protected String getUrl(Context context, Object... params) {

		// When StringUtils.isEmptyArray(params, 6) is true, no URL is built; the reads of
		// params[0] to params[5] below rely on this check.
		if (StringUtils.isEmptyArray(params, 6)) {
			return null;
		}

		StringBuffer url = new StringBuffer(ApiHost.getBaseUrl()).append("iface44").append("?");
		// platform is the literal text "PLATFORM_ID". api_platform is "GPhone" only for
		// PlatformType.GPHONE and "GPad" for any other type. zhifutype takes params[6] only when
		// isEmptyArray(params, 7) is false, else empty text.
		url.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
			.append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
			.append("did").append("=").append(getDID()).append("&")
			.append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
			.append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&")
			.append("uid").append("=").append(params[0]).append("&")
			.append("ptype").append("=").append(params[1]).append("&")
			.append("platform").append("=").append("PLATFORM_ID").append("&")
			.append("api_platform").append("=").append(QYVideoLib.getInstance().getPlatformType()==PlatformType.GPHONE?"GPhone":"GPad").append("&")
			.append("subtype").append("=").append(params[2]).append("&")
			.append("type=json").append("&")
			.append("cid").append("=").append(params[3]).append("&")
			.append("payversion").append("=").append(params[4]).append("&")
			.append("from_type").append("=").append(params[5]).append("&")
			.append("udid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
			.append("openudid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
			.append("uniqid").append("=").append(Utility.getMacAddress(context)).append("&")
			.append("zhifutype").append("=").append(StringUtils.isEmptyArray(params,7)?"":params[6]);

		Logger.log("vip_log", "AbsIfaceDataTask", "url = " + url);
		return url.toString();
	}

	@Override
	public Object paras(Context mContext, Object obj) {

		// Null or Integer input means there is no answer, and the result is null.
		if (obj == null || obj instanceof Integer) {
			return null;
		}

		MonthPriceList resultObj = null;
		String result = (String) obj;
		try {
			Logger.log("AbsIfaceDataTask", result);
			Logger.log("vip_log", "AbsIfaceDataTask", "result = " + result);

			JSONObject json = new JSONObject(result);
			JSONObject response = readObj(json, "response");
			JSONObject header_obj = readObj(response, "header");

			MonthPriceList priceList = new MonthPriceList();
			String reason = readString(header_obj, "reason");
			int respcode = readInt(header_obj, "respcode");
			priceList.setReason(reason);
			priceList.setRespCode(respcode);
			resultObj = priceList;
			// Products are read only when respcode is 0 and reason equals "A00000". For example,
			// respcode 0 with another reason returns the list with its header values and no items.
			if (priceList.getRespCode() == 0 && "A00000".equals(priceList.getReason())) {
				JSONArray array = readArr(readObj(response, "result"), "product");
				// A missing result object or product array leaves the list empty, but the header
				// values are still returned.
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject month_item = array.getJSONObject(i);

						MonthPriceItem item = new MonthPriceItem();
						item.pid = readString(month_item, "pid");
						item.fee = readIntForceDefaultValue(month_item, "fee", -1);
						item.mobileFee = readIntForceDefaultValue(month_item, "mobile_fee", -1);
						item.ptype = readString(month_item, "ptype");
						item.subtype = readString(month_item, "subtype");
						item.pname = readString(month_item, "pname");
						priceList.addItem(item);
					}
				}
			}
		} catch (Exception e) {
			// Any parse error, including a non-object product entry, discards the partial list and
			// returns null.
			return null;
		}
		return resultObj;
	}
}
