package org.velreren.android.corejar.thread.impl;

/**
 * Confirms a paid order: r[0] order code, r[1] auth cookie.
 */
public class PayConfirmIfaceTask extends JsonQueryTask {

	public PayConfirmIfaceTask() {
		super("pay/confirm", "order_code", "authcookie");
	}
}
