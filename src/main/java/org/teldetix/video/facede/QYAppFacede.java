package org.teldetix.video.facede;

import android.content.Context;
import android.view.LayoutInflater;

import org.velreren.android.corejar.QYVideoLib;

/**
 * What the player module needs from the app that hosts it: its context and inflater, and whether
 * it runs as a plugin (it runs inside the app here).
 */
public class QYAppFacede {
	private static QYAppFacede instance;

	public static synchronized QYAppFacede getInstance() {
		if (instance == null) {
			instance = new QYAppFacede();
		}
		return instance;
	}

	public Context getContext() {
		return QYVideoLib.s_globalContext;
	}

	public LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(getContext());
	}

	public boolean isPlugin() {
		return false;
	}
}
