/*
 * Parser that passes responses through as strings: a JSON body becomes its toString text, and any
 * non-null string, even an empty one, counts as successful data.
 */
package com.iqiyi.video.search.searchutil;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpManager;

class StringResponseParser extends HttpManager.Parser<String> {
    public String jsonToString(JSONObject result) {
        return result.toString();
    }

    protected boolean hasContent(String obj) {
        return obj != null;
    }

    @Override
    protected boolean isSuccessData(String obj) {
        return hasContent(obj);
    }

    @Override
    public String parse(JSONObject result) {
        return jsonToString(result);
    }
}
