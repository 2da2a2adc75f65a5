/*
 * Parses a JSON object or string into a Page through the shared ParserHolder instance, and counts
 * a result as successful only when it is non-null and holds at least one card.
 */
package com.velreren.card;

import org.json.JSONObject;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.parser.ParserHolder;
import org.velreren.basecore.http.HttpManager.Parser;

public class PageParser extends Parser<Page> {

	@Override
	public Page parse(JSONObject jObj) {
		return ParserHolder.getInstance().parse(jObj);
	}

	@Override
	public Page parse(String data) {
		return ParserHolder.getInstance().parse(data);
	}

	@Override
	protected boolean isSuccessData(Page data) {
		return !(data == null || data.cards == null || data.cards.isEmpty());
	}

}
