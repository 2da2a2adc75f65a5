/*
 * Parses the router plugin's report into JSON objects and filters out the online ones. parseData
 * replaces the list on every call and returns this, so a call can chain straight into
 * getOnlineRouters.
 */
package org.velreren.android.plugin.router;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The routers the router plugin reports ({"routers": [{..., "online": 1}, ...]} or a bare array),
 * each kept as its JSON object.
 */
public class RouterListData {
    private final ArrayList<JSONObject> routers = new ArrayList<JSONObject>();

    public RouterListData parseData(String data) {
        routers.clear();
        if (data == null) {
            return this;
        }
        try {
            String text = data.trim();
            // "[{...}]" parses directly and "{\"routers\":[...]}" takes that field; an object
            // without a routers field yields null and an empty list.
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("routers");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject r = array.optJSONObject(i);
                if (r != null) {
                    routers.add(r);
                }
            }
        } catch (Exception e) {
            // Any parse error leaves the list empty instead of half-filled.
            routers.clear();
        }
        return this;
    }

    public ArrayList<JSONObject> getOnlineRouters() {
        ArrayList<JSONObject> online = new ArrayList<JSONObject>();
        for (JSONObject r : routers) {
            // online counts when it is 1 or true; a missing field counts as offline.
            if (r.optInt("online", 0) == 1 || r.optBoolean("online", false)) {
                online.add(r);
            }
        }
        return online;
    }
}
