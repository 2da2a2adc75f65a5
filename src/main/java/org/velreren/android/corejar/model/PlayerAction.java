package org.velreren.android.corejar.model;

import android.app.Activity;

/**
 * An action of the player the bridge passes on: its type, the player activity and the episode.
 */
public class PlayerAction extends VCutoutDataParam {
	private final PlayerActionType type;
	private Activity activity;
	private Object tvInfo;

	public PlayerAction(PlayerActionType type) {
		this.type = type;
	}

	public PlayerActionType getType() {
		return type;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setTvInfo(Object tvInfo) {
		this.tvInfo = tvInfo;
	}

	public Object getTvInfo() {
		return tvInfo;
	}
}
