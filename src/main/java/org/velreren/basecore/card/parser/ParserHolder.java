package org.velreren.basecore.card.parser;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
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
     * The page of json, stamped with the time it was parsed, each card's items also by their _id
     * (card.data, where the episode store looks them up); null for null.
     */
    public Page parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Page page = CardJsonParser.parsePage(json);
        if (page != null) {
            page.setCacheTimestamp(System.currentTimeMillis());
            for (int i = 0; page.cards != null && i < page.cards.size(); i++) {
                Card card = page.cards.get(i);
                if (card.bItems != null) {
                    card.data = new LinkedHashMap<String, _B>();
                    for (_B item : card.bItems) {
                        card.data.put(item._id, item);
                    }
                }
            }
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
