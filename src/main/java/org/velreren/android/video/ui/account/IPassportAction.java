/*
 * Constants only: a verification-code URL prefix to which the caller appends a QC005 value, and
 * string keys that name login error cases.
 */
package org.velreren.android.video.ui.account;

/**
 * 通行证接口的地址与错误码
 */
public interface IPassportAction {

	interface Urls {
		/** 图片验证码，后接 QC005 设备标识 */
		String GET_VCODE = "http://passport.example/apis/vcode/get.action?QC005=";
	}

	interface Error {
		/** 请求没有得到可解析的回应 */
		String RESPONSE_ERROR = "response_error";
		/** 网络不可用 */
		String NETWORK_ERROR = "network_error";
		/** 密码错误 */
		String PASSWORD_WRONG = "password_wrong";
		/** 账号存在安全风险，需要验证码 */
		String PASSPORT_SECURE = "passport_secure";
		/** 账号存在安全风险，需要手机验证 */
		String PASSPORT_SECURE1 = "passport_secure1";
	}
}
