package org.velreren.basecore.card.parser;

import org.json.JSONObject;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardJsonParser;

/**
 * Turns a card page answer (JSON) into a Page.
 */
public class ParserHolder {
    private static final ParserHolder INSTANCE = new ParserHolder();

    public static ParserHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The page of json, stamped with the time it was parsed; null for null.
     */
    public Page parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Page page = CardJsonParser.parsePage(json);
        if (page != null) {
            page.setCacheTimestamp(System.currentTimeMillis());
        }
        return page;
    }

    public Page parse(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        try {
            return parse(new JSONObject(data));
        } catch (Exception e) {
            return null;
        }
    }
}
