package org.velreren.android.corejar.thread.impl;

/**
 * Confirms a WeChat payment: r[0] order code, r[1] auth cookie.
 */
public class WeixinPayConfirmIfaceTask extends JsonQueryTask {

	public WeixinPayConfirmIfaceTask() {
		super("pay/weixin/confirm", "order_code", "authcookie");
	}
}
