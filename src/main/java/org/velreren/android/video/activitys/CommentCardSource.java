/*
 * Turns each comment page's ViewObject into card items with a card builder. Every item of the base
 * CardItem type gets a click listener that opens the activity's reply helper for that item. The
 * listener acts only while inputBoxEnabled is true at tap time.
 */
package org.velreren.android.video.activitys;

import android.view.View;

import com.velreren.video.cardview.base.CardItem;
import com.velreren.video.cardview.builder.CardBuilder2;
import com.velreren.video.cardview.event.ListDataSource;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the comment page: the cards of each page; tapping a comment or a reply opens the reply
 * input for it.
 */
class CommentCardSource implements ListDataSource {

	private final CommentsListActivity activity;

	private final CardBuilder2 builder = new CardBuilder2();

	CommentCardSource(CommentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public List<com.velreren.video.cardview.model.CardItem> createItems(ViewObject viewObject) {
		// A null ViewObject or a null build result gives an empty list, so callers never receive
		// null.
		List<com.velreren.video.cardview.model.CardItem> items = viewObject == null ? null : builder.createCardItems(viewObject);
		if (items == null) {
			return new ArrayList<com.velreren.video.cardview.model.CardItem>();
		}
		for (final com.velreren.video.cardview.model.CardItem item : items) {
			// Items of other card model types keep whatever click listener they already had.
			if (item instanceof CardItem) {
				item.clickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Read on each tap rather than when the listener is made, so enabling the
						// input box later takes effect at once.
						if (activity.inputBoxEnabled) {
							activity.showCommentHelper((CardItem) item);
						}
					}
				};
			}
		}
		return items;
	}
}
