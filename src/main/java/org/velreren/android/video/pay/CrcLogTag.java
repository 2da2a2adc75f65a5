/*
 * String resource ids for the tips on the pay entry page, kept as static constants; the private
 * constructor means the class is only read statically and never instantiated.
 */
package org.velreren.android.video.pay;

/**
 * 支付入口页的提示文字（资源 id）
 */
public final class CrcLogTag {

	private CrcLogTag() {
	}

	/** 从旧入口（actiontype 1）进入时的提示 */
	public static final int actionTypeTip = R.string.video_ui_pay_action_type_tip;

	/** 支付参数不全 */
	public static final int invalidParamsTip = R.string.video_ui_pay_invalid_params;

	/** 需要先登录 */
	public static final int loginRequiredTip = R.string.video_ui_pay_login_required;
}
