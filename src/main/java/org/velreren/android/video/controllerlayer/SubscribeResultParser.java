/*
 * Turns a subscribe answer's JSON into a SubscribeResult by passing it, with the sub type fixed at
 * construction, to FilmSubscribeManager.parseSubscribeResult; a null JSON gives null without that
 * call.
 */
package org.velreren.android.video.controllerlayer;

import org.json.JSONObject;
import org.velreren.android.corejar.model.SubscribeResult;
import org.velreren.basecore.http.HttpManager;

/**
 * Parses a subscribe answer into a SubscribeResult for the request's sub type.
 */
class SubscribeResultParser implements HttpManager.IParse<SubscribeResult> {
	private FilmSubscribeManager owner;
	private int subType;

	SubscribeResultParser(FilmSubscribeManager owner, int subType) {
		this.owner = owner;
		this.subType = subType;
	}

	@Override
	public SubscribeResult parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		return FilmSubscribeManager.parseSubscribeResult(subType, json);
	}
}
