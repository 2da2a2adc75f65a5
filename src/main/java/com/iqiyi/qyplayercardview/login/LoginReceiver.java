/*
 * Forwards login-result broadcasts to a PlayerClickCallback, passing it the view, presenter and
 * card captured at construction. The view and presenter are held weakly, so the callback may get
 * null for either once they have been collected, and nothing happens until setListener supplies a
 * callback.
 */
package com.iqiyi.qyplayercardview.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.qyplayercardview.event.CardPresenter;
import com.iqiyi.qyplayercardview.event.PlayerClickCallback;

import java.lang.ref.WeakReference;

import org.velreren.basecore.card.model.item._B;

public class LoginReceiver extends BroadcastReceiver {

	/**
	 * Both actions are the simple class name with a suffix appended, so success is
	 * "LoginReceiverLOGIN.SUCCESS" and failure is "LoginReceiverLOGIN.FAIL"; senders must use
	 * these exact strings.
	 */
	public static final String ACTION_LOGIN_SUCCESS = LoginReceiver.class.getSimpleName() + "LOGIN.SUCCESS";
	public static final String ACTION_LOGIN_FAIL = LoginReceiver.class.getSimpleName() + "LOGIN.FAIL";

	private WeakReference<View> viewRef;
	private WeakReference<CardPresenter> cardPresenterRef;
	public _B card;
	public PlayerClickCallback listener;

	public LoginReceiver(View view, CardPresenter presenter, _B card) {
		viewRef = new WeakReference<View>(view);
		cardPresenterRef = new WeakReference<CardPresenter>(presenter);
		this.card = card;
	}

	public void setListener(PlayerClickCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no callback set, every broadcast is dropped.
		if (null == listener)
			return;
		if (intent.getAction().equals(ACTION_LOGIN_SUCCESS)) {

			if (listener != null)
				listener.onLoginSuccess(viewRef.get(), cardPresenterRef.get(), card);
		} else if (intent.getAction().equals(ACTION_LOGIN_FAIL)) {

			if (listener != null)
				listener.onLoginFail();
		}

	}

}
