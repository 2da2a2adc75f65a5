/*
 * Parser for search pingback responses that logs a success line under the SearchPingback tag.
 * String bodies then go to the base Parser.parse, while JSON bodies yield null.
 */
package com.iqiyi.video.search.searchutil;

import org.json.JSONObject;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpManager.Parser;

final class SearchPingbackParser extends Parser<String> {
    public String parseJsonResult(JSONObject result) {
        Logger.d("SearchPingback", "投递成功");
        return null;
    }

    protected String onParsedString(String data) {
        Logger.d("SearchPingback", "投递成功");
        // Calls the superclass parse directly, so the overriding parse(String) is not re-entered.
        return super.parse(data);
    }

    @Override
    protected String parse(String data) {
        return onParsedString(data);
    }

    @Override
    public String parse(JSONObject result) {
        return parseJsonResult(result);
    }
}
