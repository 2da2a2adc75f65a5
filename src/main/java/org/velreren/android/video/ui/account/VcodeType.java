package org.velreren.android.video.ui.account;

/**
 * 图片验证码的用途（sendVcode 接口的 type 参数）
 */
interface VcodeType {
	/** 注册或绑定手机号 */
	int VCODE_TYPE_REGISTER = 1;
	/** 账号密码登录 */
	int VCODE_TYPE_LOGIN = 2;
}
