/*
 * Holds the profile timeline's fetched feeds as JSON objects in one list that is never replaced
 * but can be changed.
 */
package org.velreren.android.video.ppq.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人主页时间线的数据：已取回的动态
 */
public class HomeDataModel {
	public final List<JSONObject> feeds = new ArrayList<JSONObject>();
}
