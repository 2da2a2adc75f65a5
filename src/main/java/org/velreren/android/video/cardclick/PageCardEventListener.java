package org.velreren.android.video.cardclick;

import android.content.Context;

import com.velreren.video.pages.CardEventCallback;

import org.velreren.basecore.card.event.EventData;

/**
 * Card click listener of a card page; tells the page when a click opened another screen.
 */
public class PageCardEventListener extends CardItemClickHandler {
	private final CardEventCallback callback;

	public PageCardEventListener(Context context, CardEventCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	protected void openPageWithData(String ps4, EventData data, boolean isAlbumList, int position) {
		super.openPageWithData(ps4, data, isAlbumList, position);
		if (callback != null) {
			callback.onPageOpened();
		}
	}
}
