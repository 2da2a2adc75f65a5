package com.iqiyi.qyplayercardview.event;

import org.velreren.basecore.card.model.item._B;

import android.view.View;

public class PlayerClickCallback {
	public void onLoginFail() {
	}
	public void onLoginSuccess(View arg0, CardPresenter arg1, _B arg2) {
	}
}
