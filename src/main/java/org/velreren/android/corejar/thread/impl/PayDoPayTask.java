/*
 * Builds the request URL for the pay service's doPay call from positional arguments plus device
 * and client values taken from QYVideoLib and Utility, and turns the JSON reply into a
 * PayDoPayResult. getUrl and paras share no state. The caller's arguments go to getUrl, and the
 * raw reply reaches paras as its result argument. Parsing walks response, then header, result and
 * data, filling the result as it goes. When result or data is absent it returns early, so the
 * caller gets a partly filled object rather than null.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.model.PayDoPayResult;
import org.velreren.android.corejar.model.SubscriptionInfo;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * doPay request of the pay service
 * 
 */
public class PayDoPayTask extends BaseIfaceDataTask {

	@Override
	protected String getUrl(Context context, Object... params) {
		// The entry guard uses the same count, 16, that guards the payAutoRenew slot, params[15];
		// when it trips, an empty string is returned instead of a URL.
		if (StringUtils.isEmptyArray(params, 16))
			return "";

		// platform holds one of four fixed identifiers chosen by two tests:
		// DeliverHelper.isQiyi(context) splits the official and third-party builds, per the
		// Chinese comments, and QYVideoLib.isTaiwanMode() splits the Taiwan and mainland variants.
		String platform = "";
		if (DeliverHelper.isQiyi(context)) {
			if (QYVideoLib.isTaiwanMode()) {
				// 官方手机台版
				platform = "9079b6903e4172ae";

			} else {

				// 官方手机大陆版
				platform = "bb136ff4276771f3";
			}
		} else {
			if (QYVideoLib.isTaiwanMode()) {
				// 第三方版本台版
				platform = "aa2ecd28912042ae";

			} else {
				// 第三方版本大陆版
				platform = "8ba4236a8d9dfb4e";
			}
		}

		// Parameters are appended in a fixed order as name=value pairs joined by '&'. Each
		// positional value params[i] is read only after StringUtils.isEmptyArray(params, i + 1) is
		// checked; for example, expCard reads params[12] behind a check with 13. When that check
		// trips, an empty value is written, so the name is still sent. Only the device ID passes
		// through StringUtils.encoding; positional values, the MAC address and client values are
		// appended unchanged, so they must already be fit for a query string.
		StringBuffer sbf = new StringBuffer(QYPayConstants.PAY_HOST).append(
				"doPay").append("?")
		// 2.付款定制版机器标识
				.append("key").append("=").append(QYVideoLib.param_mkey_phone)
				.append("&")
				// 3.设备标识ID
				.append("id").append("=")
				.append(StringUtils.encoding(Utility.getIMEI(context)))
				.append("&")
				// 4.客户端版本号
				.append("version").append("=")
				.append(QYVideoLib.getClientVersion(context)).append("&")
				.append("uniqid").append("=")
				.append(Utility.getMacAddress(context)).append("&")
				// openudid
				.append("openudid").append("=")
				.append(QYVideoLib.getOpenUDID()).append("&")

				// 5.业务码
				.append("serviceCode").append("=")
				.append(StringUtils.isEmptyArray(params, 1) ? "" : params[0])
				.append("&")
				// 6.商品包标识码
				.append("pid").append("=")
				.append(StringUtils.isEmptyArray(params, 2) ? "" : params[1])
				.append("&")
				// 7.支付方式
				.append("payType").append("=")
				.append(StringUtils.isEmptyArray(params, 3) ? "" : params[2])
				.append("&")
				// 8.交易流水号
				.append("serviceOrderNo").append("=")
				.append(StringUtils.isEmptyArray(params, 4) ? "" : params[3])
				.append("&")
				// 9.价格
				.append("amount").append("=")
				.append(StringUtils.isEmptyArray(params, 5) ? "" : params[4])
				.append("&")
				// 10.原价
				.append("originalPrice").append("=")
				.append(StringUtils.isEmptyArray(params, 6) ? "" : params[5])
				.append("&")
				// 11.费用合计
				.append("productFee").append("=")
				.append(StringUtils.isEmptyArray(params, 7) ? "" : params[6])
				.append("&")
				.append("P00001").append("=")
				.append(StringUtils.isEmptyArray(params, 8) ? "" : params[7])
				.append("&")
				// 13.视频ID
				.append("aid").append("=")
				.append(StringUtils.isEmptyArray(params, 9) ? "" : params[8])
				.append("&")
				// 14.用户ID
				.append("uid").append("=")
				.append(StringUtils.isEmptyArray(params, 10) ? "" : params[9])
				.append("&")
				// 15.视频序号
				.append("vd").append("=")
				.append(StringUtils.isEmptyArray(params, 11) ? "" : params[10])
				.append("&")
				// 16.手机号
				.append("mobile").append("=")
				.append(StringUtils.isEmptyArray(params, 12) ? "" : params[11])
				.append("&")
				// 17.礼品码
				.append("expCard")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 13) ? "" : params[12])
				.append("&")
				.append("fc")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 14) ? "" : params[13])
				.append("&")
				.append("fr")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 15) ? "" : params[14])
				.append("&")
				// 自动续费
				.append("payAutoRenew")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 16) ? "" : params[15])
				.append("&")
				// 电影券
				.append("expCardMovie")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 17) ? "" : params[16])
				.append("&")
				// 订单id
				.append("orderId")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 18) ? "" : params[17])
				.append("&")
				.append("payParamCoupon")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 19) ? "" : params[18])
				.append("&")
				.append("payParamMobile")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 20) ? "" : params[19])
				.append("&")
				.append("payParamOrderNo")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 21) ? "" : params[20])
				.append("&")
				.append("payParamMobileCode")
				.append("=")
				.append(StringUtils.isEmptyArray(params, 22) ? "" : params[21])
				.append("&")

				// platform
				.append("platform")
				.append("=")
				.append(platform)
				.append("&")
				// type json
				.append("type=json")
				.append("&")
				.append("api_platform")
				.append("=")
				.append(QYVideoLib.getInstance().getPlatformType() == PlatformType.GPHONE ? "GPhone"
						: "GPad").append("&")
				// qyid
				.append("qyid").append("=").append(QYVideoLib.getQiyiId());

		// The finished URL is logged under ad_log, including device identifiers and the P00001
		// value.
		String url = sbf.toString();

		Logger.log("ad_log", "IfacePayDoPayTask",
				"requestUrl = " + url);

		return url;
	}

	@Override
	protected int getMethod() {
		// Returns 0 as this task's method value for BaseIfaceDataTask, where the other two tasks
		// return 4194 and 4146.
		return 0;
	}

	@Override
	public Object paras(Context context, Object result) {
		// A result that is not a String fails at this cast with ClassCastException, before the try
		// block is entered.
		String strResult = (String) result;
		Logger.log("ad_log", "IfacePayDoPayTask",
				"result = " + strResult);
		// A null or empty reply gives null rather than an empty result object.
		if (StringUtils.isEmpty(strResult))
			return null;

		try {
			JSONObject jsonObject = new JSONObject(strResult);
			if (jsonObject != null) {
				// Header respcode and reason are copied with an empty-string default before the
				// result block is checked, so even a reply without a result block carries them.
				JSONObject jsonResp = readObj(jsonObject, "response");

				JSONObject jsonHeader = readObj(jsonResp, "header");

				PayDoPayResult payDoPayResult = new PayDoPayResult();
				payDoPayResult.respCode = readString(jsonHeader, "respcode", "");
				payDoPayResult.reason = readString(jsonHeader, "reason", "");

				JSONObject jsonInfos = readObj(jsonResp, "result");
				if (jsonInfos == null) {
					return payDoPayResult;
				}

				// code and message come from the result block. When message is empty, the same
				// text is looked up under the key msg, so the first non-empty of the two wins.
				payDoPayResult.code = readString(jsonInfos, "code");
				payDoPayResult.message = readString(jsonInfos, "message");

				if (StringUtils.isEmpty(payDoPayResult.message)) {
					payDoPayResult.message = readString(jsonInfos, "msg");
				}

				// 支付方式
				payDoPayResult.payType = readString(jsonInfos, "payType");

				// 业务码
				payDoPayResult.serviceCode = readString(jsonInfos, "serviceCode");

				// Without a data block, the result returns with only the header fields, code,
				// message, payType and serviceCode set.
				JSONObject jsonData = readObj(jsonInfos, "data");
				if (jsonData == null) {
					return payDoPayResult;
				}

				// 订单内容
				payDoPayResult.content = readString(jsonData, "content");

				// 支付单号
				payDoPayResult.orderCode = readString(jsonData, "orderCode");

				// 请求签名
				payDoPayResult.sign = readString(jsonData, "sign");

				// 时间戳
				payDoPayResult.timestamp = readString(jsonData, "timestamp");

				// timestamp, nonceStr, partnerId and prepayId are each read under one key spelling
				// first, and under a second spelling only if the first gave an empty value. For
				// example, a data block with only timeStamp still fills timestamp, while one
				// holding both keys keeps the timestamp value.
				if (StringUtils.isEmpty(payDoPayResult.timestamp))
					payDoPayResult.timestamp = readString(jsonData, "timeStamp");

				// 随机串
				payDoPayResult.nonceStr = readString(jsonData, "noncestr");

				if (StringUtils.isEmpty(payDoPayResult.nonceStr))
					payDoPayResult.nonceStr = readString(jsonData, "nonceNum");

				// package
				payDoPayResult.packageValue = readString(jsonData, "package");

				// 商户号
				payDoPayResult.partnerId = readString(jsonData, "partnerid");

				if (StringUtils.isEmpty(payDoPayResult.partnerId))
					payDoPayResult.partnerId = readString(jsonData, "partnerId");

				// 交易号
				payDoPayResult.prepayId = readString(jsonData, "prepayid");

				if (StringUtils.isEmpty(payDoPayResult.prepayId))
					payDoPayResult.prepayId = readString(jsonData, "prepayId");

				// altOrderCode takes the snake_case order_code key and is kept apart from
				// orderCode, which is read from the key orderCode.
				payDoPayResult.altOrderCode = readString(jsonData, "order_code");
				payDoPayResult.orderCode = readString(jsonData, "orderCode");

				// 跳转url
				payDoPayResult.redirectUrl = readString(jsonData, "redirectUrl");

				// 订单id
				payDoPayResult.orderId = readString(jsonData, "orderId", "");

				// 支付重定向到url地址
				payDoPayResult.url = readString(jsonData, "url", "");

				// payType 70 时返回订阅信息
				if ("70".equals(payDoPayResult.payType)) {
					// A SubscriptionInfo is created only when the payType from the result block is
					// exactly the string "70". Its fields come from the same data block, so its
					// orderCode and url repeat the top-level values, with url here read without
					// the empty-string default.
					payDoPayResult.subscriptionInfo = new SubscriptionInfo();
					payDoPayResult.subscriptionInfo.subNum = readString(jsonData, "subnum");
					payDoPayResult.subscriptionInfo.orderCode = readString(jsonData, "orderCode");
					payDoPayResult.subscriptionInfo.type = readString(jsonData, "type");
					payDoPayResult.subscriptionInfo.companyName = readString(jsonData, "companyname");
					payDoPayResult.subscriptionInfo.url = readString(jsonData, "url");
					payDoPayResult.subscriptionInfo.unsubCode = readString(jsonData, "unsubcode");
					payDoPayResult.subscriptionInfo.price = readString(jsonData, "price");
					payDoPayResult.subscriptionInfo.subCode = readString(jsonData, "subcode");
					payDoPayResult.subscriptionInfo.pname = readString(jsonData, "pname");
					payDoPayResult.subscriptionInfo.unsubNum = readString(jsonData, "unsubnum");
					payDoPayResult.subscriptionInfo.payType = readString(jsonData, "payType");
					payDoPayResult.subscriptionInfo.originPrice = readString(jsonData, "originprice");
					payDoPayResult.subscriptionInfo.mobile = readString(jsonData, "mobile");
				}

				return payDoPayResult;
			}
		} catch (Exception e) {
			// Any exception while parsing, such as malformed JSON, is printed, and the method
			// falls through to return null, discarding whatever was already filled.
			e.printStackTrace();

		}

		return null;
	}

}
