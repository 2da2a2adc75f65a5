/*
 * HTTP request for the nearby page that parses the returned Page into card holders and fills the
 * activity's adapter. The response path and the error path both remove dialog 1 and update the
 * empty view. Nothing runs once the activity is finishing.
 */
package org.velreren.android.video.activitys;

import android.content.Context;

import com.velreren.card.SimpleBuilderFactory;

import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardListParser;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Nearby page request: its cards fill the list; no cards shows the empty view.
 */
class GpsRequestCallback extends HttpManager.Request<Page> {

	private final GpsActivity activity;

	GpsRequestCallback(GpsActivity activity, Context context, String url, Object parser, Class<Page> resultClass) {
		super(context, url, parser, resultClass);
		this.activity = activity;
	}

	@Override
	public void onResponse(Page page) {
		if (activity.isFinishing()) {
			return;
		}
		activity.removeDialog(1);
		// A null page, or a page with a null or empty card list, skips parsing, so cards stays
		// null and the empty view shows.
		List<CardModelHolder> cards = page == null || page.cards == null || page.cards.isEmpty() ? null
				: CardListParser.parse(page, SimpleBuilderFactory.INSTANCE);
		boolean empty = cards == null || cards.isEmpty();
		// On an empty result setCardData is skipped, so the adapter keeps its previous cards.
		if (!empty && activity.adapter != null) {
			activity.adapter.setCardData(cards, false);
			activity.adapter.notifyDataSetChanged();
		}
		activity.updateEmptyView(empty);
	}

	@Override
	public void onErrorResponse(HttpException e) {
		if (activity.isFinishing()) {
			return;
		}
		activity.removeDialog(1);
		activity.updateEmptyView(true);
	}
}
