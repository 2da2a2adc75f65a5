package org.velreren.android.corejar.thread.impl;

/**
 * WeChat payment of an order: r[0] order code, r[1] auth cookie.
 */
public class WeixinPayTask extends JsonQueryTask {

	public WeixinPayTask() {
		super("pay/weixin", "order_code", "authcookie");
	}
}
