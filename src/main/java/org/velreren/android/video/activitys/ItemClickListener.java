/*
 * Turns a tap on a list row into a VIP-checked play request through the player controller. It uses
 * the row's adapter item and parameters built by the hosting ProgramActivity.
 */
package org.velreren.android.video.activitys;

import android.view.View;
import android.widget.AdapterView;

import hessian._A;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;

/**
 * A programme tapped: played with the VIP check.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final ProgramActivity activity;

	ItemClickListener(ProgramActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not an _A, null included, are ignored without any feedback.
		if (item instanceof _A) {
			ControllerManager.getPlayerControllerCheckVip().play("", true, activity, (_A) item,
					activity.buildParams(20, "", "", "", ""), PlayerActivity.class, AccountUIActivity.class);
		}
	}
}
