/*
 * Maps the sign-in JSON to a VipSignResult; null JSON gives null. code and msg come from the top
 * level. The five count and gift fields are read from "data" only when that object exists;
 * otherwise result.data is never assigned.
 */
package com.velreren.card;

import org.json.JSONObject;
import org.velreren.basecore.card.model.VipSignResult;
import org.velreren.basecore.http.HttpManager.Parser;

/**
 * Reads the answer of the VIP sign-in: code, msg and the data object with its counts and gifts.
 */
public class VipSignResultParse extends Parser<VipSignResult> {

	@Override
	public VipSignResult parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		VipSignResult result = new VipSignResult();
		result.code = readString(json, "code");
		result.msg = readString(json, "msg");
		JSONObject data = readObj(json, "data");
		if (data != null) {
			result.data = new VipSignResult.Data();
			result.data.totalSignCount = readString(data, "totalSignCount");
			result.data.continueSignCount = readString(data, "continueSignCount");
			result.data.leftDays = readString(data, "leftDays");
			result.data.gifName = readString(data, "gifName");
			result.data.nextGiftName = readString(data, "nextGiftName");
		}
		return result;
	}
}
