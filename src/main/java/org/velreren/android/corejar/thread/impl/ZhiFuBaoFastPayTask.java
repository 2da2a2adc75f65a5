package org.velreren.android.corejar.thread.impl;

/**
 * Alipay quick payment of an order: r[0] order code, r[1] auth cookie.
 */
public class ZhiFuBaoFastPayTask extends JsonQueryTask {

	public ZhiFuBaoFastPayTask() {
		super("pay/alipay/fast", "order_code", "authcookie");
	}
}
