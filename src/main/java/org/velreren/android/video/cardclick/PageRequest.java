/*
 * HTTP request whose Page answer replaces the given adapter's cards. The page is turned into card
 * holders by CardListParser with the simple builder factory, then set on the adapter, and a
 * refresh is requested. Errors are ignored.
 */
package org.velreren.android.video.cardclick;

import android.content.Context;

import com.velreren.card.SimpleBuilderFactory;

import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardListParser;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Page a card asked for in place of the list: its cards replace the adapter's cards.
 */
class PageRequest extends HttpManager.Request<Page> {

	private final CardClickListener listener;
	private final ICardAdapter adapter;

	PageRequest(CardClickListener listener, Context context, String url, Object parser, Class<Page> resultClass,
			ICardAdapter adapter) {
		super(context, url, parser, resultClass);
		this.listener = listener;
		this.adapter = adapter;
	}

	@Override
	public void onResponse(Page page) {
		// A missing adapter, page or card list leaves the current cards untouched.
		if (adapter == null || page == null || page.cards == null || page.cards.isEmpty()) {
			return;
		}
		List<CardModelHolder> cards = CardListParser.parse(page, SimpleBuilderFactory.INSTANCE);
		// Cards are replaced only when parsing yields at least one, so a page that parses to
		// nothing never blanks the list.
		if (cards != null && !cards.isEmpty()) {
			adapter.setCardData(cards, true);
			adapter.notifyDataChanged();
		}
	}

	@Override
	public void onErrorResponse(HttpException e) {
	}
}
