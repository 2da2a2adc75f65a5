/*
 * Fetches a channel's second-level page over HTTP, with a cache, and opens one of its cards in a
 * SecondPageActivity. load calls loadPage with a PageLoadCallback. showCard picks the card whose
 * tab_id matches the activity's intent extra, or the first card when no tab_id was given. Cards of
 * show_type 106 go to the opener for their subshow_type; every other case just shows the content.
 */
package org.velreren.android.video.activitys.secondpage;

import android.content.Context;

import com.velreren.card.PageParser;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.android.video.music.ResultCallback;
import org.velreren.android.video.controllerlayer.utils.PageUrlBuilder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

public class SecondPageLoader {
	private static SecondPageLoader	instance;

	HttpManager.Request<Page>		request;

	private String cacheKey = ApiHost.getDefaultPageKey();

	public static SecondPageLoader getInstance() {
		synchronized (SecondPageLoader.class) {
			if (instance == null) {
				instance = new SecondPageLoader();
			}
		}
		return instance;
	}

	private SecondPageLoader() {
	}

	/**
	 * Casts context to SecondPageActivity, so callers must pass one; load always does.
	 */
	private void loadPage(Context context, String ch_id, ResultCallback<Page> callback) {
		((SecondPageActivity) context).showLoadingBar();
		this.cacheKey = ApiHost.getDefaultPageKey();
		if (!StringUtils.isEmpty(ch_id)) {
			this.cacheKey = ch_id;
		}
		String time = SharedPreferencesFactory.getHomeCateListUpdateTime(context.getApplicationContext());
		String cli = SharedPreferencesFactory.get(context, this.cacheKey, "");
		// the cache only stays valid while the stored update time matches the category list's one
		long cacheTime = -1;
		// On a match, cacheTime is 12 h = 43,200,000 ms, passed below as 43,200 s. Otherwise it
		// stays -1, and the integer division -1/1000 passes 0.
		if (time.equals(cli)) {
			cacheTime = 12 * 60 * 60 * 1000;
		}
		request = new PageRequest(this, context, PageUrlBuilder.buildHomeUrl(context, this.cacheKey), new PageParser(), Page.class, callback, context);
		request.setCacheTimeout(true, cacheTime / 1000, this.cacheKey);
		request.setMaxRetriesAndTimeout(1, 1000);
		HttpManager.getInstance().httpGet(request);
	}

	public void load(SecondPageActivity activity, String ch_id) {
		loadPage(activity, ch_id, new PageLoadCallback(this, activity));
	}

	void showCard(SecondPageActivity activity, Page page) {
		if (page == null || StringUtils.isEmptyList(page.cards, 1))
			return;

		String tab_id = activity.getIntent().getStringExtra("tab_id");
		Card card = null;
		for (int i = 0; i < page.cards.size(); i++) {
			if (!StringUtils.isEmpty(page.cards.get(i).tab_id) && page.cards.get(i).tab_id.equals(tab_id)) {
				card = page.cards.get(i);
				break;
			}
		}

		// The first card is used only when the intent has no tab_id at all; a tab_id with no
		// matching card shows plain content.
		if (card == null && tab_id == null && page.cards != null) {
			card = page.cards.get(0);
		}

		if (card == null || card.show_type != 106) {
			activity.showContent();
			return;
		}

		// Subtypes 3, 4 and 8 each get their own opener; any other subtype shows plain content.
		switch (card.subshow_type) {
			case 3:
				new ShowType3CardOpener(activity).open(card);
				break;
			case 4:
				new ShowType4CardOpener(activity).open(card);
				break;
			case 8:
				new ShowType8CardOpener(activity).open(card);
				break;
			default:
				activity.showContent();
				break;
		}
	}

}
