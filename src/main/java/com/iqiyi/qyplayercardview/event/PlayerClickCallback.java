package com.iqiyi.qyplayercardview.event;

import android.view.View;

import org.velreren.basecore.card.model.item._B;

/**
 * A card action that needed a login: told when the login succeeded (with the view, presenter and
 * item the action started from) or failed.
 */
public interface PlayerClickCallback {
	void onLoginSuccess(View view, CardPresenter presenter, _B item);

	void onLoginFail();
}
