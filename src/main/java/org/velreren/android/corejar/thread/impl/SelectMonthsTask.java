/*
 * Requests the monthly price configuration and turns its "selectMonths" array into a
 * MonthPriceList. getUrl ignores its arguments and builds a fixed query from the ApiUrls address
 * and pid, the open UDID and the MAC address. paras strips a "var json=" wrapper, checks the
 * response code, and copies each entry's amount, original price and price into a MonthPriceItem.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.MonthPriceItem;
import org.velreren.android.corejar.model.MonthPriceList;
import org.velreren.android.corejar.utils.Utility;

/**
 * 分月价格配置接口，解析 selectMonths 列表
 */
public class SelectMonthsTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 4161;
	}


	@Override
	protected String getUrl(Context context, Object... arguments) {
		
		StringBuffer url = new StringBuffer(
				org.velreren.android.corejar.common.ApiUrls.getSelectMonthsUrl()).append("?")
				.append("pid").append("=")
				.append(org.velreren.android.corejar.common.ApiUrls.getSelectMonthsPid()).append("&")
				.append("version").append("=").append("1.0").append("&")
				.append("cb").append("=").append("json").append("&")
				.append("openudid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
				.append("uniqid").append("=").append(Utility.getMacAddress(context));

		Logger.logWithSubTag("AbsIfaceDataTask", "AbsIfaceDataTask", "url = " + url.toString());
		return url.toString();
	}

	@Override
	public Object paras(Context context, Object arg) {

		// An Integer reply is treated as a failure marker, not as data, and yields null just like
		// a missing reply.
		if (arg == null || arg instanceof Integer) {
			return null;
		}

		String jsonData = (String) arg;

		// Removes the script assignment, so a reply such as var json={"code":"A00000"} parses as
		// plain JSON.
		jsonData = jsonData.replace("var json=", "");

		try {
			// 解析
			Logger.log("AbsIfaceDataTask", jsonData);
			JSONObject json = new JSONObject(jsonData);

			// A missing code defaults to "A00001", which fails the "A00000" check below and makes
			// the method return null.
			String code = readString(json, "code", "A00001");
			readString(json, "msg", "error");

			if (!code.equals("A00000")) {
				Logger.log("AbsIfaceDataTask", "A00000");
				return null;
			}
			
			MonthPriceList priceList = new MonthPriceList();
			priceList.setCode(code);
			priceList.setStatus(0);
			// 解析数据
			JSONObject data = readObj(json, "data");
			JSONArray arr = readArr(data, "selectMonths");

			// If readArr yields null, the list is still returned with its code and status 0 but no
			// items.
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject item = arr.getJSONObject(i);
					MonthPriceItem priceItem = new MonthPriceItem();
					
					priceItem.amount = readInt(item,"amount");
					// A missing originPrice or price comes back as -1, so callers can tell it
					// apart from a real zero.
					priceItem.originPrice = readIntForceDefaultValue(item, "originPrice", -1);
					priceItem.price = readIntForceDefaultValue(item, "price", -1);
					priceList.addItem(priceItem);
				}
			}
			return priceList;
		} catch (Exception e) {
			// json格式非法
			Logger.log("AbsIfaceDataTask", "e : " + e);
			// Any JSON error raised inside the try is logged and ends in null rather than a
			// partial list.
			return null;
		}
	}
}
