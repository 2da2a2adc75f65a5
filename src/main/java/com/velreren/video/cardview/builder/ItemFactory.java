package com.velreren.video.cardview.builder;

import com.velreren.video.cardview.CommentCard;
import com.velreren.video.cardview.ReplyCard;
import com.velreren.video.cardview.SimpleCardItem;
import com.velreren.video.cardview.data.CardData;
import com.velreren.video.cardview.data.CommentData;
import com.velreren.video.cardview.model.CardItem;

import hessian.ViewObject;

/**
 * Makes the card item of one block type. Type 27 is a comment and 37 a reply to it; every other
 * type is a row that shows its slice as text.
 */
public class ItemFactory {

	public CardItem createItem(int type, CardData cardData, ViewObject viewObject) {
		return createItem(type, cardData, viewObject, null);
	}

	/**
	 * count is a number the row shows, e.g. the comment count of a type 28 row.
	 */
	public CardItem createItem(int type, CardData cardData, ViewObject viewObject, int count) {
		CardItem item = createItem(type, cardData, viewObject, null);
		if (item instanceof SimpleCardItem) {
			((SimpleCardItem) item).count = count;
		}
		return item;
	}

	/**
	 * The row shows length album ids of the card from start.
	 */
	public CardItem createItem(int type, CardData cardData, ViewObject viewObject, int start, int length) {
		cardData.index = start;
		cardData.length = length;
		if (cardData.card != null && cardData.card.albumIdList != null && cardData.card.albumIdList.size() >= start + length) {
			cardData.albumIds = cardData.card.albumIdList.subList(start, start + length);
		}
		return createItem(type, cardData, viewObject, null);
	}

	public CardItem createItem(int type, CardData cardData, ViewObject viewObject, CommentData commentData) {
		CardItem item;
		switch (type) {
		case 27:
		case 37:
			// The comment rows look their comment up by idList and their place by position;
			// the slice carries them as albumIds and index.
			cardData.commentData = commentData;
			cardData.idList = cardData.albumIds;
			cardData.position = cardData.index;
			if (type == 27) {
				item = new CommentCard(cardData, commentData, viewObject == null ? null : viewObject.commentInfoArray);
			} else {
				item = new ReplyCard(cardData, commentData, viewObject == null ? null : viewObject.commentInfoArray);
			}
			break;
		default:
			item = new SimpleCardItem(type, cardData);
			break;
		}
		item.modelType = type;
		if (viewObject != null) {
			item.bindData(cardData, viewObject);
		}
		return item;
	}
}
