/*
 * Turns a recommendation reply into a ViewObject. Each album entry is converted with
 * JSonUtilCard.json2_A, and only the entries it converts are kept.
 */
package org.velreren.android.corejar.thread.impl;

import hessian.ViewObject;
import hessian._A;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.http.HttpManager;

/**
 * Reads the recommended albums of an album (UrlBuilder.buildRecommendUrl): {"recommend_attach",
 * "rec_albums":[album, ...]} into a ViewObject's recommend_attach and rec_albums.
 */
public class RecommendAlbumsParser extends HttpManager.Parser<ViewObject> {

	@Override
	public ViewObject parse(JSONObject json) {
		// A null reply gives null rather than an empty ViewObject.
		if (json == null) {
			return null;
		}
		ViewObject viewObject = new ViewObject();
		viewObject.recommend_attach = json.optString("recommend_attach", "");
		// The list is created even when the reply has no rec_albums array, so it comes back empty
		// rather than null.
		viewObject.rec_albums = new ArrayList<_A>();
		JSONArray albums = json.optJSONArray("rec_albums");
		for (int i = 0; albums != null && i < albums.length(); i++) {
			_A album = JSonUtilCard.json2_A(albums.optJSONObject(i));
			// Entries that json2_A returns as null are dropped, so the list can be shorter than
			// the array.
			if (album != null) {
				viewObject.rec_albums.add(album);
			}
		}
		return viewObject;
	}
}
