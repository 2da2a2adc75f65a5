/*
 * Requests recommended product packages for a pid and parses the reply into a MonthlyProductList.
 * getUrl builds the query from up to six positional arguments plus client values. paras reads the
 * response header and then two arrays, selectMonthes and pictures, passing each element through
 * parseProduct to get a ProductItem. Elements that parseProduct cannot read are dropped. A failure
 * outside parseProduct makes the whole parse return null.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.model.MonthlyProductList;
import org.velreren.android.corejar.model.ProductItem;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * productRecommend request
 * 
 */
public class ProductRecommendTask extends BaseIfaceDataTask {

	/**
	 * Copies one product object into a ProductItem. Missing numeric fields fall back to -1 and
	 * missing text fields to an empty string, so -1 marks an absent amount, unit, sort, price or
	 * originPrice. Any exception yields null, and both callers skip a null item.
	 */
	private ProductItem parseProduct(JSONObject jsonInfos) {

		try {
			ProductItem productItem = new ProductItem();

			productItem.amount = readInt(jsonInfos, "amount", -1);

			productItem.unit = readInt(jsonInfos, "unit", -1);

			productItem.sort = readInt(jsonInfos, "sort", -1);

			productItem.price = readInt(jsonInfos, "price", -1);

			productItem.payType = readString(jsonInfos, "payType", "");

			productItem.pid = readString(jsonInfos, "pid", "");

			productItem.originPrice = readInt(jsonInfos, "originPrice", -1);

			productItem.recommend = readString(jsonInfos, "recommend", "");

			productItem.url = readString(jsonInfos, "url", "");

			productItem.serviceCode = readString(jsonInfos, "serviceCode", "");

			productItem.promotion = readString(jsonInfos, "promotion", "");

			return productItem;
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		// params[0], the pid, is required: when this check trips, no URL is built and an empty
		// string is returned. Later slots are checked one by one.
		if (StringUtils.isEmptyArray(params, 1))
			return "";

		// Only the official versus third-party split applies here. Unlike the doPay task there is
		// no Taiwan branch, so one of the two mainland identifiers is always used.
		String platform = "";
		if (DeliverHelper.isQiyi(context)) {

			// 官方手机大陆版
			platform = "bb136ff4276771f3";
		} else {

			// 第三方版本大陆版
			platform = "8ba4236a8d9dfb4e";
		}

		// params[1] is sent twice, as aid and as album_id, and zhifutype is always 0. Missing
		// optional slots (aid, P00001, uid, fc, fr) are written as empty values rather than left
		// out, following the same isEmptyArray(params, i + 1) pattern before each params[i].
		StringBuffer sbf = new StringBuffer(ApiHost.getBaseUrl()).append("productRecommend")

		.append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone)
				.append("&")

				// 设备标识ID
				.append("id").append("=")
				.append(StringUtils.encoding(Utility.getIMEI(context))).append("&")

				// pid
				// 商品包标识码
				.append("pid").append("=")
				.append(params[0]).append("&")

				// aid
				// 视频ID
				.append("aid").append("=")
				.append(StringUtils.isEmptyArray(params, 2) ? "" : params[1]).append("&")

				// 客户端版本号
				.append("version").append("=")
				.append(QYVideoLib.getClientVersion(context)).append("&").append("platform")
				.append("=").append(platform).append("&")

				.append("P00001").append("=")
				.append(StringUtils.isEmptyArray(params, 3) ? "" : params[2]).append("&")
				// json
				.append("type=json").append("&")

				// albumId
				.append("album_id").append("=")
				.append(StringUtils.isEmptyArray(params, 2) ? "" : params[1]).append("&")

				// uid
				.append("uid").append("=")
				.append(StringUtils.isEmptyArray(params, 4) ? "" : params[3]).append("&")

				.append("fc").append("=")
				.append(StringUtils.isEmptyArray(params, 5) ? "" : params[4]).append("&")

				.append("fr").append("=")
				.append(StringUtils.isEmptyArray(params, 6) ? "" : params[5]).append("&")

				// openudid
				.append("openudid").append("=").append(QYVideoLib.getOpenUDID())
				.append("&").append("uniqid").append("=")
				.append(Utility.getMacAddress(context)).append("&")

				.append("api_platform").append("=")
				.append(QYVideoLib.getInstance().getPlatformType() == PlatformType.GPHONE ? "GPhone"
						: "GPad").append("&").append("zhifutype").append("=").append("0")
				.append("&")
				// qyid
				.append("qyid").append("=").append(QYVideoLib.getQiyiId());

		String url = sbf.toString();
		Logger.log("ad_log", "IfacePayProductRecommend", "requestUrl = " + url);
		return url;
	}

	@Override
	protected int getMethod() {
		return 4194;
	}

	@Override
	public Object paras(Context context, Object result) {
		String strResult = (String) result;
		Logger.log("ad_log", "IfacePayProductRecommend", "result = " + strResult);
		// A null or empty reply returns null rather than an empty list object.
		if (StringUtils.isEmpty(strResult))
			return null;

		try {

			JSONObject jsonObject = new JSONObject(strResult);

			if (jsonObject == null)
				return null;

			JSONObject jsonResp = readObj(jsonObject, "response");

			JSONObject jsonHeader = readObj(jsonResp, "header");

			MonthlyProductList pdrs = new MonthlyProductList();
			// Header fields are set before the result block is checked, so a reply without a
			// result block still returns an object carrying respCode and reason, with neither
			// product list assigned here.
			pdrs.respCode = readString(jsonHeader, "respcode", "");
			pdrs.reason = readString(jsonHeader, "reason", "");

			JSONObject jsonInfos = readObj(jsonResp, "result");
			if (jsonInfos == null)
				return pdrs;

			ArrayList<ProductItem> monthlyList = new ArrayList<>();

			// optJSONArray returns null when the key is missing or is not an array, and then
			// selectMonths is left untouched. getJSONObject, by contrast, throws when an element
			// is not an object. That exception reaches the outer catch, so one such element makes
			// the whole method return null.
			JSONArray monthlyArry = jsonInfos.optJSONArray("selectMonthes");

			if (monthlyArry != null) {
				monthlyList = new ArrayList<ProductItem>();

				for (int i = 0; i < monthlyArry.length(); i++) {
					JSONObject monthlyInfoObj = monthlyArry.getJSONObject(i);
					if (monthlyInfoObj == null || monthlyInfoObj == null)
						continue;

					ProductItem productItem = parseProduct(monthlyInfoObj);

					if (productItem != null)
						monthlyList.add(productItem);
				}
				// The list is assigned even when every element was dropped, so an empty
				// selectMonthes array gives an empty list.
				pdrs.selectMonths = monthlyList;
			}

			ArrayList<ProductItem> productList = new ArrayList<>();

			JSONArray productArray = jsonInfos.optJSONArray("pictures");

			if (productArray != null) {
				productList = new ArrayList<ProductItem>();
				for (int j = 0; j < productArray.length(); j++) {
					JSONObject productObj = productArray.getJSONObject(j);
					if (productObj == null)
						continue;

					ProductItem productItem = parseProduct(productObj);
					if (productItem != null)
						productList.add(productItem);
				}
				pdrs.pictures = productList;
			}

			// s_ec and s_sm are read inside their own try, so a failure there still lets the
			// already built lists be returned.
			try {
				pdrs.sEc = readString(jsonInfos, "s_ec", "");
				pdrs.sSm = readString(jsonInfos, "s_sm", "");

			} catch (Exception e) {
			}

			return pdrs;

		} catch (Exception e) {
			e.printStackTrace();

		}

		return null;
	}

}
