package org.velreren.android.corejar.model;

import android.app.Activity;

/**
 * A question to the player's detail page, asked through the bridge.
 */
public class DetailQuery extends VCutoutBindingParam {
	public final DetailQueryType type;
	public Activity activity;

	public DetailQuery(DetailQueryType type) {
		this.type = type;
	}
}
