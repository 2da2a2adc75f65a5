/*
 * Adapts LoginListener to a two-method result callback, so a login outcome reaches onSuccess or
 * onFail with a null argument.
 */
package org.velreren.android.video.controllerlayer;

/**
 * 成功或失败的结果回调；作为登录监听时，登录成功调用 onSuccess(null)，失败调用 onFail(null)
 */
public abstract class IResultCallback<T> implements LoginListener {

	public abstract void onSuccess(T data);

	public abstract void onFail(Object error);

	@Override
	public void onLoginSuccess(String response) {
		onSuccess(null);
	}

	@Override
	public void onLoginFail() {
		onFail(null);
	}
}
