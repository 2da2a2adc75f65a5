/*
 * Static holder whose getter builds one WorkHandler and then keeps returning it.
 */
package org.velreren.basecore.card.tool;

import org.velreren.basecore.utils.WorkHandler;

/**
 * 卡片共用的工作线程，第一次使用时创建
 */
public class CardWorkHandlerHolder {

	private static WorkHandler sCardWorkHandler;

	/**
	 * Synchronized, so racing first calls still create just one handler.
	 */
	public static synchronized WorkHandler getCardWorkHandler() {
		if (sCardWorkHandler == null) {
			sCardWorkHandler = new WorkHandler("Worker thread for card");
		}
		return sCardWorkHandler;
	}
}
