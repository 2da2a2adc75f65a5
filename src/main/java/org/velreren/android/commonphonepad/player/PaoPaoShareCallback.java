package org.velreren.android.commonphonepad.player;

import android.content.Context;

public class PaoPaoShareCallback {
	public PaoPaoShareCallback(PlayerAgent2 arg0, Context arg1) {
	}
}
