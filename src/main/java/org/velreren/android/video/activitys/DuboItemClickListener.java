/*
 * Plays a tapped Dubo recommendation through the VIP-checking player controller, passing the
 * PlayerActivity and AccountUIActivity classes.
 */
package org.velreren.android.video.activitys;

import android.view.View;
import android.widget.AdapterView;

import hessian._A;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;

/**
 * A Dubo recommendation tapped: played with the VIP check.
 */
class DuboItemClickListener implements AdapterView.OnItemClickListener {

	private final DuboActivity activity;

	DuboItemClickListener(DuboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not an _A are ignored; the row position also builds the play
		// parameters.
		if (item instanceof _A) {
			ControllerManager.getPlayerControllerCheckVip().play("", true, activity, (_A) item,
					activity.buildParams(position), PlayerActivity.class, AccountUIActivity.class);
		}
	}
}
