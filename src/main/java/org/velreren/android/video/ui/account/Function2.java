/*
 * Runnable whose run simply calls the abstract invoke.
 */
package org.velreren.android.video.ui.account;

/**
 * 无参数的操作（取得权限后执行）
 */
abstract class Function2 implements Runnable {

	public abstract void invoke();

	@Override
	public void run() {
		invoke();
	}
}
