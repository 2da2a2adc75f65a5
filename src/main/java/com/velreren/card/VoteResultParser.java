/*
 * Maps a vote answer to a VoteResult holding its code and msg. Null JSON gives null rather than an
 * empty result.
 */
package com.velreren.card;

import org.json.JSONObject;
import org.velreren.basecore.card.model.VoteResult;
import org.velreren.basecore.http.HttpManager.Parser;

/**
 * Reads a vote answer: code and msg.
 */
public class VoteResultParser extends Parser<VoteResult> {

	@Override
	public VoteResult parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		VoteResult result = new VoteResult();
		result.code = readString(json, "code");
		result.msg = readString(json, "msg");
		return result;
	}
}
