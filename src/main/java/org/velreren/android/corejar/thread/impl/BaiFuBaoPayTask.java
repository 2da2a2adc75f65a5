package org.velreren.android.corejar.thread.impl;

/**
 * BaiFuBao payment of an order: r[0] order code, r[1] auth cookie.
 */
public class BaiFuBaoPayTask extends JsonQueryTask {

	public BaiFuBaoPayTask() {
		super("pay/baifubao", "order_code", "authcookie");
	}
}
