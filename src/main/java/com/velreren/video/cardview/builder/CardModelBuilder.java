/*
 * Turns each Card of a feed, together with the lookup data held in a shared ViewObject, into a
 * flat list of CardItem rows for display. loadCards clears the public cardItems list and, for each
 * card in turn, calls buildCardsForType, which picks one build method by show_type. Many build
 * methods then branch on subshow_type. They cut the card's albumIdList or items into CardData
 * windows with fillAlbumOrItemSlice, fillItemSlice or fillAlbumSlice and pass each window to
 * ItemFactory.createItem with a numeric row type. Most finish with applyDecoration, which sets the
 * round type of the first and last rows. Several builders also write back into the shared Card or
 * into the ViewObject's current object.
 */
package com.velreren.video.cardview.builder;

import android.text.TextUtils;

import hessian.ViewObject;
import hessian._A;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.PackageFilter;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.Card;
import org.velreren.android.corejar.model.DynamicInfo;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.utils.ApplicationContext;
import org.velreren.basecore.utils.StringUtils;

import com.velreren.video.cardview.data.BlockInfo;
import com.velreren.video.cardview.data.CardData;
import com.velreren.video.cardview.data.CommentData;
import com.velreren.video.cardview.model.CardItem;

public class CardModelBuilder {
	/**
	 * Output of loadCards. It is cleared at the start of each call and then holds every card's
	 * rows in card order, so callers read it after loadCards returns. Each builder's local list of
	 * the same name shadows it, so the builders themselves never touch this field.
	 */
	public List<CardItem> cardItems = new ArrayList<CardItem>();// 保存分段后的数据
	/**
	 * One factory is shared by all builders. Each call passes a numeric row type and a CardData,
	 * sometimes with extra ints or a CommentData, and the returned CardItem is appended to the
	 * caller's list.
	 */
	private ItemFactory itemFactory = new ItemFactory();

	/**
	 * 广告分段方法
	 **/
	private List<CardItem> buildAdCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		// Rows are built only when the card, the viewObject and a non-empty adArray are all
		// present; otherwise the list comes back empty and undecorated. An unknown subshow_type
		// adds no rows but still reaches applyDecoration, which changes nothing on an empty list.
		if (card != null && viewObject != null && !StringUtils.isEmptyMap(viewObject.adArray)) {
			switch (card.subshow_type) {
			case 0: {
				CardData item = null;
				item = new CardData();
				item.card = card;
				// Case 0 does not emit one row per ad. It emits a single type-17 row that carries
				// the whole albumIdList as albumIds, with an optional title row (11) before it and
				// an optional more row (3) after it.
				if (viewObject.adArray.size() >= 1) {
					if (hasNamePrefix(card.name)) {
						cardItems.add(itemFactory.createItem(11, item, viewObject));
					}
					item = new CardData();
					item.card = card;
					item.albumIds = item.card.albumIdList;
					cardItems.add(itemFactory.createItem(17, item, viewObject));
					item = new CardData();
					item.card = card;
					if (card.has_more == 1) {
						cardItems.add(itemFactory.createItem(3, item, viewObject));
					}
				}
				break;
			}
			case 1: {
				CardData item = null;
				item = new CardData();
				item.card = card;
				if (hasNamePrefix(card.name)) {
					cardItems.add(itemFactory.createItem(11, item, viewObject));
				}
				AD entity;
				if (!StringUtils.isEmptyArray(viewObject.adArray) && !StringUtils.isEmptyArray(item.card.albumIdList)
						&& item.card.albumIdList.size() > 0) {
					for (int i = 0; i < item.card.albumIdList.size(); i++) {
						// Ads are looked up by album id. An id with no ad, or whose ad package is
						// filtered out by isAdAllowed, is skipped, but the slice still uses
						// position i. With 3 ids and the ad at index 1 filtered out, rows are made
						// for ids 0 and 2.
						entity = (AD) viewObject.adArray.get(item.card.albumIdList.get(i));
						if (entity != null && isAdAllowed(entity)) {
							item = new CardData();
							item.card = card;
							if (fillAlbumOrItemSlice(item, i, 1)) {
								cardItems.add(itemFactory.createItem(18, item, viewObject));
							}
						}
					}
				}

				item = new CardData();
				item.card = card;
				if (card.has_more == 1) {
					cardItems.add(itemFactory.createItem(3, item, viewObject));
				}
				break;
			}
			case 2: {
				CardData item = null;
				AD entity;
				item = new CardData();
				item.card = card;
				if (!StringUtils.isEmptyArray(viewObject.adArray) && !StringUtils.isEmptyArray(item.card.albumIdList)
						&& item.card.albumIdList.size() > 0) {
					// Case 2 looks only at the first album id and emits at most one type-19 row,
					// with no title or more row.
					entity = (AD) viewObject.adArray.get(item.card.albumIdList.get(0));
					if (entity != null && isAdAllowed(entity)) {
						if (fillAlbumOrItemSlice(item, 0, 1)) {
							cardItems.add(itemFactory.createItem(19, item, viewObject));
						}
					}
				}
				break;
			}
			case 3: {
				CardData item = null;
				item = new CardData();
				item.card = card;
				if (hasNamePrefix(card.name)) {
					cardItems.add(itemFactory.createItem(11, item, viewObject));
				}
				if (!StringUtils.isEmptyArray(viewObject.adArray) && !StringUtils.isEmptyArray(item.card.albumIdList)
						&& item.card.albumIdList.size() > 0) {
					for (int i = 0; i < item.card.albumIdList.size(); i++) {
						// Unlike cases 1 and 5, this case checks only that an ad exists for the id
						// and does not call isAdAllowed, so filtered packages still produce
						// type-50 rows.
						if (viewObject.adArray.get(item.card.albumIdList.get(i)) != null) {
							item = new CardData();
							item.card = card;
							if (fillAlbumOrItemSlice(item, i, 1)) {
								cardItems.add(itemFactory.createItem(50, item, viewObject));
							}
						}
					}
				}

				item = new CardData();
				item.card = card;
				if (card.has_more == 1) {
					cardItems.add(itemFactory.createItem(3, item, viewObject));
				}
				break;
			}
			case 4: {
				CardData cardData = null;
				int start = 0;
				// Case 4 builds one type-48 row per position, from 0 until a slice fails. It never
				// checks adArray per id, and once albumIdList runs short, the same positions carry
				// on into card.items through fillAlbumOrItemSlice.
				for (int i = 0;; i++) {
					cardData = new CardData();
					cardData.card = card;
					if (fillAlbumOrItemSlice(cardData, i, 1)) {
						start = start + 1;
						cardItems.add(itemFactory.createItem(48, cardData, viewObject));
					} else {
						break;
					}
				}
				break;
			}
			case 5:
				CardData cardData1 = new CardData();
				cardData1.card = card;
				if (hasNamePrefix(card.name)) {
					cardItems.add(itemFactory.createItem(11, cardData1, viewObject));
				}
				// Same pattern as case 1 (optional title, filtered ads one per id, optional more
				// row), but it emits type-51 rows.
				if (!StringUtils.isEmptyArray(viewObject.adArray) && !StringUtils.isEmptyArray(cardData1.card.albumIdList)
						&& cardData1.card.albumIdList.size() > 0) {
					for (int i = 0; i < cardData1.card.albumIdList.size(); i++) {
						AD adEntity = (AD) viewObject.adArray.get(cardData1.card.albumIdList.get(i));
						if (adEntity != null && isAdAllowed(adEntity)) {
							cardData1 = new CardData();
							cardData1.card = card;
							if (fillAlbumOrItemSlice(cardData1, i, 1)) {
								cardItems.add(itemFactory.createItem(51, cardData1, viewObject));
							}
						}
					}
				}
				cardData1 = new CardData();
				cardData1.card = card;
				if (card.has_more == 1) {
					cardItems.add(itemFactory.createItem(3, cardData1, viewObject));
				}
				break;

			default:
				break;
			}
			// Every case, the default included, goes through decoration, so the title row, or the
			// first ad row when there is no title, gets the top round type.
			applyDecoration(cardItems, viewObject, card);
		}
		return cardItems;
	}

	/**
	 * PlayList分段方法
	 **/
	private List<CardItem> buildPlaylistCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		CardData cardData = new CardData();
		cardData.card = card;
		// An empty album list returns before any row is made, so the header and more rows never
		// appear alone.
		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			return cardItems;
		}
		// albumList数目
		int length = card.albumIdList.size();
		if (hasNamePrefix(card.name)) {
			// The trailing int argument is passed to the factory as is. Here it is 0 for the title
			// row, while each playlist row below gets its own position.
			cardItems.add(itemFactory.createItem(11, cardData, viewObject, 0));
		}
		int start = 0;
		for (int i = 0;; i++) {
			CardData item = new CardData();
			item.card = card;
			// Stops after the last index. With 5 ids, items are made for starts 0 to 4; with a
			// single id, one is made.
			if (start > length - 1) {
				break;
			}
			if (viewObject.mCurrentObj != null && viewObject.mCurrentObj.getAlbum() != null) {
				String mCurentAid = viewObject.mCurrentObj.getAlbum()._id;
			}
			// The playlist rows do not go through fillAlbumOrItemSlice. The item holds only the
			// card, and the factory receives the position and a count of 1 directly, so
			// item.albumIds stays unset.
			cardItems.add(itemFactory.createItem(9, item, viewObject, start, 1));
			start = start + 1;
			if (start >= length) {
				break;
			}
		}
		// cardData is the object made before the loop, which holds only the card, so the more row
		// carries no slice.
		if (cardData.card.has_more == 1) {
			cardItems.add(itemFactory.createItem(3, cardData, viewObject, 0));
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 简单视图分段方法
	 **/
	private List<CardItem> buildSimpleCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		CardData cardData = new CardData();
		cardData.card = card;
		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			return cardItems;
		}
		// A single type-16 row stands for the whole card; the CardData holds only the card, not
		// any album ids.
		cardItems.add(itemFactory.createItem(16, cardData, viewObject));
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 活动用户列表分段方法
	 **/
	private List<CardItem> buildActiveUserCards(Card card, ViewObject viewObject) {
		List<CardItem> cardItems = new ArrayList<CardItem>();
		CardData cardData = new CardData();
		cardData.card = card;
		// Rows need user info in the viewObject and at least one album id on the card; otherwise
		// the list is empty and undecorated.
		if (viewObject.activiteUserInfoArray == null || viewObject.activiteUserInfoArray.size() < 1
				|| cardData.card.albumIdList.size() < 1) {
			return cardItems;
		}
		if (hasNamePrefix(card.name)) {
			cardItems.add(itemFactory.createItem(11, cardData, viewObject));
		}
		switch (card.subshow_type) {
		case 1: {// 描述+按钮
			// Each id that slices yields a pair of rows, 41 then 42, that share one CardData. A
			// failed slice is skipped rather than ending the loop, which still stops at the list
			// size. This case adds no more row and never calls applyDecoration.
			for (int i = 0, start = 0; i < cardData.card.albumIdList.size(); i++) {
				CardData item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(41, item, viewObject));
					cardItems.add(itemFactory.createItem(42, item, viewObject));
				}
			}
			break;
		}

		default: {
			// The default layout stops at the first failed slice and emits one type-14 row per id,
			// followed by the optional more row and decoration.
			for (int i = 0, start = 0; i < cardData.card.albumIdList.size(); i++) {
				CardData item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(14, item, viewObject));
				} else {
					break;
				}
			}
			if (cardData.card.has_more == 1) {
				cardItems.add(itemFactory.createItem(3, cardData, viewObject));
			}
			applyDecoration(cardItems, viewObject, card);
		}
			break;
		}

		return cardItems;
	}

	/**
	 * 音乐列表分段方法
	 **/
	private List<CardItem> buildMusicListCards(Card card, ViewObject viewObject) {
		List<CardItem> cardItems = new ArrayList<CardItem>();
		CardData cardData = new CardData();
		cardData.card = card;
		// Only mArray is checked here. The loop below is bounded by the card's albumIdList, so
		// that list must be present as well.
		if (viewObject.mArray == null || viewObject.mArray.size() < 1) {
			return cardItems;
		}
		if (hasNamePrefix(card.name)) {
			cardItems.add(itemFactory.createItem(11, cardData, viewObject));
		}
		for (int i = 0, start = 0; i < cardData.card.albumIdList.size(); i++) {
			CardData item = new CardData();
			item.card = card;
			if (fillAlbumOrItemSlice(item, start, 1)) {
				start = start + 1;
				// subshow_type 0 gives type-15 rows and 1 gives type-31 rows. For any other type,
				// slices are still taken and start still advances, but no row is added, so only
				// the title and more rows can appear.
				if (card.subshow_type == 0) {
					cardItems.add(itemFactory.createItem(15, item, viewObject));
				} else if (card.subshow_type == 1) {
					cardItems.add(itemFactory.createItem(31, item, viewObject));
				}
			} else {
				break;
			}
		}

		if (cardData.card.has_more == 1) {
			cardItems.add(itemFactory.createItem(3, cardData, viewObject));
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 动态分段
	 **/
	private List<CardItem> buildDynamicCards(Card card, ViewObject viewObject) {
		List<CardItem> cardItems = new ArrayList<CardItem>();
		CardData cardData = new CardData();
		cardData.card = card;
		if (viewObject.dynamicInfoArray == null || viewObject.dynamicInfoArray.size() < 1) {
			return cardItems;
		}
		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			return cardItems;
		}

		if (hasNamePrefix(card.name)) {
			cardItems.add(itemFactory.createItem(11, cardData, viewObject));
		}

		for (int i = 0; i < cardData.card.albumIdList.size(); i++) {
			// Each id is looked up in dynamicInfoArray. A missing entry is replaced by a fresh
			// DynamicInfo, so the switch below never reads a null.
			Object obj = viewObject.dynamicInfoArray.get(cardData.card.albumIdList.get(i));
			DynamicInfo dynamicInfo = new DynamicInfo();
			if (obj != null) {
				dynamicInfo = (DynamicInfo) obj;
			}
			// feedType is a string parsed to int, with -1 when parsing fails. Values 30–33 and 39
			// give type-20 rows, 35 gives type-30, and anything else adds nothing. Slices use i,
			// so each row matches the id that was looked up.
			switch (StringUtils.toInt(dynamicInfo.feedType, -1)) {
			case 30:
			case 31:
			case 32:
			case 33:
			case 39: {
				CardData item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, i, 1)) {
					cardItems.add(itemFactory.createItem(20, item, viewObject));
				}
				break;
			}
			case 35: {
				CardData item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, i, 1)) {
					cardItems.add(itemFactory.createItem(30, item, viewObject));
				}
				break;
			}
			default:
				break;
			}

		}
		// This path returns without applyDecoration, so this class sets no round types on these
		// rows, not even the landscape value.
		if (cardData.card.has_more == 1) {
			cardItems.add(itemFactory.createItem(3, cardData, viewObject));
		}
		return cardItems;
	}

	/**
	 * 评论分段
	 **/
	private List<CardItem> buildCommentCards(Card card, ViewObject viewObject) {
		List<CardItem> cardItems = new ArrayList<CardItem>();

		CardData cardData = new CardData();
		cardData.card = card;

		// Comments are hidden (empty list, no decoration) only when a current object exists,
		// commenting is not forced, and its video's comment_on is 0.
		if (viewObject.mCurrentObj != null && !viewObject.mCurrentObj.isCommentForced()
				&& viewObject.mCurrentObj.getVideoInfo().comment_on == 0) {
			return cardItems;
		}

		// subshow_type 0 always gets a title row (11) and a type-28 row that carries the comment
		// count, even with no comments at all. The count is 0 when commentInfoArray is null.
		if (card.subshow_type == 0) {
			cardItems.add(itemFactory.createItem(11, cardData, viewObject, 0));

			int commentSize = 0;
			if (viewObject != null && viewObject.commentInfoArray != null) {
				commentSize = viewObject.commentInfoArray.size();
			}

			cardItems.add(itemFactory.createItem(28, cardData, viewObject, commentSize));
		}

		// The early returns below still decorate, so the two subshow_type 0 header rows get round
		// types on their own.
		if (viewObject.commentInfoArray == null || viewObject.commentInfoArray.size() < 1) {
			applyDecoration(cardItems, viewObject, card);
			return cardItems;
		}

		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			applyDecoration(cardItems, viewObject, card);
			return cardItems;
		}

		// For subshow_type 0 the title was already added above, so the type-11 row is added here
		// only for other types.
		if (card.subshow_type != 0 && hasNamePrefix(card.name)) {
			cardItems.add(itemFactory.createItem(11, cardData, viewObject, 0));
		}
		int start = 0;// albumStart
		// i and start advance together, and only on success, so the loop ends at the first failed
		// slice or after the last id. item.index is set to i before slicing, and
		// fillAlbumOrItemSlice writes the same value again on success.
		for (int i = 0; i < cardData.card.albumIdList.size();) {

			CardData item = new CardData();
			item.card = card;
			item.index = i;

			CommentData commentData = new CommentData();
			commentData.expanded = false;

			if (fillAlbumOrItemSlice(item, start, 1)) {
				cardItems.add(itemFactory.createItem(27, item, viewObject, commentData));

				// The comment is looked up by the same album id that was just sliced, so its reply
				// rows follow directly after the comment's own type-27 row.
				Object obj = viewObject.commentInfoArray.get(cardData.card.albumIdList.get(i));
				if (obj != null) {
					CommentInfo commentInfo = ((CommentInfo) obj);
					if (commentInfo != null && !StringUtils.isEmptyArray(commentInfo.mReplayInfoList)) {
						// 最多展示3条回复
						for (int j = 0; j < commentInfo.mReplayInfoList.size(); j++) {
							if (j == 3) {
								break;
							}

							CardData replyItem = new CardData();
							CommentData replyData = new CommentData();

							replyItem.card = card;
							replyData.comment = commentInfo.mReplayInfoList.get(j);
							replyData.parentComment = commentInfo;
							replyItem.index = j;
							replyData.replyCount = commentInfo.mReplayInfoList.size();
							replyData.totalReplyCount = commentInfo.mCounterList.replies;

							cardItems.add(itemFactory.createItem(37, replyItem, viewObject, replyData));

						}

						// The type-38 footer depends on mCounterList.replies, not on the list
						// size. A total of 10 with only 2 replies in the list still gets the
						// footer, but a comment with an empty reply list gets neither replies nor
						// footer.
						if (commentInfo.mCounterList.replies > 3) {
							CardData footerItem = new CardData();
							CommentData footerData = new CommentData();

							footerItem.card = card;
							footerData.parentComment = commentInfo;

							cardItems.add(itemFactory.createItem(38, footerItem, viewObject, footerData));
						}

					}
				}
				i++;
				start++;

			} else {
				break;
			}
		}

		if (cardData.card.has_more == 1) {
			cardItems.add(itemFactory.createItem(3, cardData, viewObject));
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 轮播图分段
	 **/
	private List<CardItem> buildBannerCards(Card card, ViewObject viewObject) {
		List<CardItem> cardItems = new ArrayList<CardItem>();

		CardData cardData = new CardData();
		cardData.card = card;

		// One type-21 row is always emitted, whatever the card or viewObject data; only the card
		// goes into the CardData.
		cardItems.add(itemFactory.createItem(21, cardData, viewObject));
		applyDecoration(cardItems, viewObject, card);

		return cardItems;
	}

	/**
	 * 空卡分段
	 **/
	private List<CardItem> buildEmptyCards(Card card, ViewObject viewObject) {
		List<CardItem> cardItems = new ArrayList<CardItem>();

		CardData cardData = new CardData();
		cardData.card = card;

		// Emits exactly one type-29 row for the card, with no data checks.
		cardItems.add(itemFactory.createItem(29, cardData, viewObject));
		applyDecoration(cardItems, viewObject, card);

		return cardItems;
	}

	/**
	 * 视频分段
	 **/
	private List<CardItem> buildVideoCards(Card card, ViewObject viewObject) {
		List<CardItem> cardItems = new ArrayList<CardItem>();

		CardData cardData = new CardData();
		cardData.card = card;

		// Video rows need both a non-empty vArray and at least one album id on the card.
		if (viewObject.vArray == null || viewObject.vArray.size() < 1) {
			return cardItems;
		}

		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			return cardItems;
		}

		// One pass per album id. subshow_type 0 gives a type-32 row per id. Types 1 and 2 add type
		// 32, then type 33 or 34, then a type-3 row for every id, and all three share one
		// CardData. Any other type adds nothing.
		for (int i = 0, start = 0; i < cardData.card.albumIdList.size(); i++) {

			switch (card.subshow_type) {
			case 0: {
				cardData = new CardData();
				cardData.card = card;
				if (fillAlbumOrItemSlice(cardData, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(32, cardData, viewObject));
				}
				break;
			}
			case 1: {
				cardData = new CardData();
				cardData.card = card;
				if (fillAlbumOrItemSlice(cardData, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(32, cardData, viewObject));
					cardItems.add(itemFactory.createItem(33, cardData, viewObject));
					cardItems.add(itemFactory.createItem(3, cardData, viewObject));

				}
				break;
			}
			case 2: {
				cardData = new CardData();
				cardData.card = card;
				if (fillAlbumOrItemSlice(cardData, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(32, cardData, viewObject));
					cardItems.add(itemFactory.createItem(34, cardData, viewObject));
					cardItems.add(itemFactory.createItem(3, cardData, viewObject));
				}
				break;
			}
			default:
				break;
			}
		}
		// Round types are applied once, after every album has been added.
		applyDecoration(cardItems, viewObject, card);

		return cardItems;
	}

	/**
	 * 影视卡分段，每块4个album
	 **/
	private List<CardItem> buildAlbumGridCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		// Album grid rows need the album lookup map, so a missing card, viewObject or empty
		// albumArray yields an empty, undecorated list.
		if (card == null || viewObject == null || StringUtils.isEmptyMap(viewObject.albumArray)) {
			return cardItems;
		}
		CardData cardData = new CardData();
		cardData.card = card;
		if (hasNamePrefix(card.name)) {
			cardItems.add(itemFactory.createItem(11, cardData, viewObject));
		}
		cardData = new CardData();
		cardData.card = card;

		int pos = 0;
		// Groups of four. With 10 ids, rows start at 0 and 4. The slice at 8 needs 12 ids, so it
		// falls through to card.items, and when there are no items the last two ids are dropped.
		while (fillAlbumOrItemSlice(cardData, pos, 4)) {
			pos += 4;
			cardItems.add(itemFactory.createItem(35, cardData, viewObject));
			// Reusing the previous object would overwrite the albumIds and index of the CardData
			// already handed to the factory, so each row gets a new one.
			cardData = new CardData();
			cardData.card = card;
		}

		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 专辑列表分段
	 **/
	private List<CardItem> buildAlbumListCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		if (card == null || viewObject == null || StringUtils.isEmptyMap(viewObject.albumArray)) {
			return cardItems;
		}

		// 增加分块结果
		CardData cardData = new CardData();
		cardData.card = card;
		// One type-36 row carries the entire albumIdList, whatever its length.
		cardData.albumIds = card.albumIdList;
		cardItems.add(itemFactory.createItem(36, cardData, viewObject));

		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 标签分段
	 **/
	private List<CardItem> buildTagCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		// subshow_type 1 produces no rows and no decoration.
		if (card.subshow_type == 1) {
			return cardItems;
		}
		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			return cardItems;
		}
		// subshow_type 3 makes one type-9 row per position until a slice fails, with no title and
		// no more row.
		if (card.subshow_type == 3) {
			if (card == null || viewObject == null) {
				return cardItems;
			}
			// 初始化
			CardData cardData = null;
			int start = 0;
			int pic_countindex = 1;
			for (int i = 0;; i++) {
				// 创建Item
				cardData = new CardData();
				cardData.card = card;
				if (fillAlbumOrItemSlice(cardData, start, 1)) {
					start = start + 1;
					pic_countindex++;
					cardItems.add(itemFactory.createItem(9, cardData, viewObject));
				} else {
					break;
				}
			}
			applyDecoration(cardItems, viewObject, card);
			return cardItems;
		}
		// 增加分块结果
		if (card == null || StringUtils.isEmptyList(card.albumIdList, 1) || viewObject == null) {
			return cardItems;
		}
		// 初始化
		CardData cardData = new CardData();
		cardData.card = card;

		if (hasNamePrefix(card.name)) {
			cardItems.add(itemFactory.createItem(11, cardData, viewObject));
		}

		int start = 0;

		for (int i = 0;; i++) {
			if (i >= card.albumIdList.size()) {
				break;
			}
			cardData = new CardData();
			cardData.card = card;
			// Ids starting with "e" give type-39 rows and other ids give type-40. Empty ids are
			// skipped without advancing start, so the row type follows the id at i while the slice
			// is taken at start.
			String aid = card.albumIdList.get(i);
			if (!StringUtils.isEmpty(aid)) {
				if (aid.startsWith("e")) {// 按EV来的
					if (fillAlbumOrItemSlice(cardData, start, 1)) {
						start = start + 1;
						cardItems.add(itemFactory.createItem(39, cardData, viewObject));
					} else {
						break;
					}
				} else { // 按专辑来的
					if (fillAlbumOrItemSlice(cardData, start, 1)) {
						start = start + 1;
						cardItems.add(itemFactory.createItem(40, cardData, viewObject));
					} else {
						break;
					}
				}
			}
		}

		// cardData here is whichever object was built last. Every one holds the same Card, so
		// has_more is read from the card itself.
		if (cardData.card.has_more == 1) {
			cardItems.add(itemFactory.createItem(3, cardData, viewObject));
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/** 新闻列表分段 **/
	private List<CardItem> buildNewsCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			return cardItems;
		}

		// Pairs need the albumArray lookup map as well as the album ids; otherwise no rows are
		// built.
		if (card == null || StringUtils.isEmptyList(card.albumIdList, 2) || viewObject == null
				|| StringUtils.isEmptyMap(viewObject.albumArray)) {
			return cardItems;
		}
		CardData cardData = new CardData();
		cardData.card = card;
		if (hasNamePrefix(card.name)) {
			cardItems.add(itemFactory.createItem(11, cardData, viewObject));
		}

		int start = 0;

		for (int i = 1;; i++) {

			cardData = new CardData();
			cardData.card = card;
			// Pairs of ids become type-2 rows. With 5 ids, rows take 0–1 and 2–3. The fifth id is
			// left out unless card.items can supply a slice at 4–5.
			if (fillAlbumOrItemSlice(cardData, start, 2)) {
				start = start + 2;
				cardItems.add(itemFactory.createItem(2, cardData, viewObject));
			} else {
				break;
			}
		}
		// setting_mode为"1"时不展示“更多”
		if (!SharedPreferencesFactory.getSettingMode(ApplicationContext.app, "").equals("1")) {
			// 增加更多footer
			if (cardData.card.has_more == 1) {
				cardItems.add(itemFactory.createItem(3, cardData, viewObject));

				// When the card has a more_path, it is stored globally through
				// ApiHost.setMoreNewsUrl as a side effect of building rows. An empty path leaves
				// the stored value unchanged but is still logged.
				String urlMore = "";
				if (cardData != null && cardData.card != null) {
					if (!StringUtils.isEmpty(cardData.card.more_path)) {
						urlMore = cardData.card.more_path;
					}
				}
				if (!StringUtils.isEmpty(urlMore)) {
					ApiHost.setMoreNewsUrl(urlMore);
				}

				DebugLog.logDebug("CardModelBuilder", "xtv每日焦点更多资讯地址 ：" + urlMore);
			}
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 特殊推荐分段
	 **/
	private List<CardItem> buildSpecialCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		if (card == null || viewObject == null) {
			return cardItems;
		}
		// 增加分块结果
		CardData cardData = new CardData();
		cardData.card = card;
		// One type-46 row for the card; only the null checks decide whether it appears.
		cardItems.add(itemFactory.createItem(46, cardData, viewObject));
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 大合集分段
	 **/
	private List<CardItem> buildTvSeriesCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		// This line runs before the null checks below. It needs a viewObject whose first
		// albumIdList entry is a HashMap holding an Integer under "fromType"; a missing value
		// fails on unboxing.
		int fromType = (Integer) ((HashMap) viewObject.albumIdList.get(0)).get("fromType");
		DebugLog.logDebug("testuser", "fromType = " + fromType);
		if (card != null && viewObject != null && viewObject.mCurrentObj != null
				&& !viewObject.mCurrentObj.isDataEmpty()) {
			boolean mDanImg = false;// 单图方块
			List<String> tmp = null;
			// The "block" entry of the album's tv map is read as the list of block names. It
			// decides between the multi-block and single-block layouts below.
			if (viewObject.mCurrentObj.getAlbum().tv != null
					&& viewObject.mCurrentObj.getAlbum().tv.containsKey("block")) {
				tmp = (List<String>) viewObject.mCurrentObj.getAlbum().tv.get("block");
			}

			if (tmp != null) {
				DebugLog.logDebug("CardModelBuilder", "tmp = " + tmp.size());
			}
			DebugLog.logDebug("CardModelBuilder", "_cid = " + viewObject.mCurrentObj.getAlbum()._cid);
			// _cid values 2, 4 and 15 force single-image mode. Any other value turns it on only
			// when the nearby list is not empty.
			switch (viewObject.mCurrentObj.getAlbum()._cid) {
			case 2:
			case 4:
			case 15:
				mDanImg = true;
				break;
			default:
				mDanImg = StringUtils.isEmptyList(viewObject.mCurrentObj.getNearbyList(), 1) ? false : true;
				break;
			}

			// useBigPicture is written on the shared current object. It becomes true only in
			// single-image mode with exactly one block name.
			if (mDanImg && tmp != null && tmp.size() == 1) {
				// 只有一个分块就使用单图方块
				viewObject.mCurrentObj.useBigPicture = true;
			} else {
				viewObject.mCurrentObj.useBigPicture = false;
			}

			// Writes no_topbg "1" into the shared Card, so later round-type passes over this Card
			// see it.
			card.no_topbg = "1";
			if (tmp != null && tmp.size() > 1) {
				// 有多个分块
				CardData cardData = null;
				int j = 0;
				// Each block name gets a type-23 header row whose index equals its position in
				// tmp, since j advances once per block.
				for (int i = 0; i < tmp.size(); i++) {
					DebugLog.logDebug("CardModelBuilder", "综艺分块" + i);
					cardData = new CardData();
					if (cardData.blockInfo == null) {
						cardData.blockInfo = new BlockInfo();
					}
					cardData.card = card;
					cardData.blockInfo.blockName = tmp.get(i);
					cardData.blockInfo.playData = viewObject.mCurrentObj.playData;
					cardData.index = j;
					if (viewObject.mCurrentObj.getAlbum().tv != null
							&& viewObject.mCurrentObj.getAlbum().tv.containsKey("block")
							&& ((List) viewObject.mCurrentObj.getAlbum().tv.get("block")).size() > 1) {
						// selectedIndex is the position of the "block_now" value in the block
						// list. When that value is absent, indexOf gives -1, no index matches, and
						// no block shows its content.
						cardData.blockInfo.selectedIndex = tmp.indexOf(viewObject.mCurrentObj.getAlbum().tv.get("block_now"));
					}
					j = j + 1;
					cardItems.add(itemFactory.createItem(23, cardData, viewObject));

					// Only the selected block gets content, and only while the current object is
					// expanded: one type-24 row in single-image mode, otherwise one type-9 row per
					// episode.
					if (cardData.index == cardData.blockInfo.selectedIndex && viewObject.mCurrentObj.expanded) {
						if (mDanImg) {
							// 单图
							DebugLog.logDebug("CardModelBuilder", "综艺分块" + i + "方块");
							cardItems.add(itemFactory.createItem(24, cardData, viewObject));
						} else {
							if (viewObject.mCurrentObj.getEpisodeList() != null) {
								for (int j2 = 0; j2 < viewObject.mCurrentObj.getEpisodeList().size(); j2++) {
									DebugLog.logDebug("CardModelBuilder", "综艺分块" + i + "综艺条目" + j2);
									// Each episode item gets its own copy of the block's cardData.
									CardData episodeData = copyBlockData(cardData);
									episodeData.blockInfo.episode = (_A) viewObject.mCurrentObj.getEpisodeList().get(j2);
									episodeData.blockInfo.videoInfo = viewObject.mCurrentObj.getVideoInfo();
									cardItems.add(itemFactory.createItem(9, episodeData, viewObject));
								}
							}
						}
					}
				}
			} else {
				// 只有一个分块
				DebugLog.logDebug("CardModelBuilder", "电视剧分块");
				// With zero or one block name there is no header row, and the content is shown
				// regardless of the expanded flag.
				CardData cardData = null;
				cardData = new CardData();
				if (cardData.blockInfo == null) {
					cardData.blockInfo = new BlockInfo();
				}
				cardData.card = card;
				cardData.blockInfo.playData = viewObject.mCurrentObj.playData;
				if (mDanImg) {
					// 单图
					DebugLog.logDebug("CardModelBuilder", "电视剧分块>>方块");
					cardItems.add(itemFactory.createItem(24, cardData, viewObject));
				} else {
					if (viewObject.mCurrentObj.getEpisodeList() != null) {
						for (int j3 = 0; j3 < viewObject.mCurrentObj.getEpisodeList().size(); j3++) {
							DebugLog.logDebug("CardModelBuilder", "电视剧分块>>条目");
							CardData episodeData = copyBlockData(cardData);
							episodeData.blockInfo.episode = (_A) viewObject.mCurrentObj.getEpisodeList().get(j3);
							episodeData.blockInfo.videoInfo = viewObject.mCurrentObj.getVideoInfo();
							cardItems.add(itemFactory.createItem(9, episodeData, viewObject));
						}
					}
				}
			}
			// Block round types are used here instead of applyDecoration, so landscape mode does
			// not switch these rows to round type 5.
			applyBlockRoundType(cardItems, card);

			if (fromType == 0) {
				if (!StringUtils.isEmptyList(viewObject.mCurrentObj.getNearbyList(), 1)) {
					// 输出周边新闻标题
					DebugLog.logDebug("CardModelBuilder", "周边新闻");
					CardData cardData = null;
					cardData = new CardData();
					if (cardData.blockInfo == null) {
						cardData.blockInfo = new BlockInfo();
					}
					cardData.card = card;
					// Sets subshow_type 2 on the shared Card before the type-22 title and type-9
					// nearby rows are built, so the card keeps that value after this method
					// returns.
					cardData.card.subshow_type = 2;
					cardData.blockInfo.playData = viewObject.mCurrentObj.playData;
					cardItems.add(itemFactory.createItem(22, cardData, viewObject));
					for (int i = 0; i < viewObject.mCurrentObj.getNearbyList().size(); i++) {
						DebugLog.logDebug("CardModelBuilder", "周边新闻" + i);
						cardData = new CardData();
						if (cardData.blockInfo == null) {
							cardData.blockInfo = new BlockInfo();
						}
						cardData.card = card;
						cardData.card.subshow_type = 2;
						cardData.blockInfo.playData = viewObject.mCurrentObj.playData;
						cardData.blockInfo.episode = (_A) viewObject.mCurrentObj.getNearbyList().get(i);
						cardData.blockInfo.videoInfo = viewObject.mCurrentObj.getVideoInfo();
						cardData.index = i;
						cardItems.add(itemFactory.createItem(9, cardData, viewObject));
					}
				}
				// Runs the block round types again over the whole list, which now ends at the last
				// nearby row. The earlier last row keeps the 3 it was given, because only the
				// first and last rows are rewritten.
				applyBlockRoundType(cardItems, card);
			}

		}
		return cardItems;
	}

	/**
	 * 订阅页面大合集分段
	 **/
	private List<CardItem> buildJuheCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		// Missing or empty data ends early.
		if (card == null || viewObject == null || viewObject.mCurrentObj == null
				|| viewObject.mCurrentObj.isDataEmpty()) {
			return cardItems;
		}
		List<String> tmp = null;
		if (viewObject.mCurrentObj.getAlbum().tv != null && viewObject.mCurrentObj.getAlbum().tv.containsKey("block")) {
			tmp = (List<String>) viewObject.mCurrentObj.getAlbum().tv.get("block");
		}
		// Single-image mode applies unless need_juhe is set to something other than "0".
		boolean mDanImg = true;
		if (!StringUtils.isEmpty(viewObject.mCurrentObj.getAlbum().need_juhe)
				&& !viewObject.mCurrentObj.getAlbum().need_juhe.equals("0")) {
			mDanImg = false;
		}
		// useBigPicture is forced to true here, unlike buildTvSeriesCards, which decides it from
		// the block count.
		viewObject.mCurrentObj.useBigPicture = true;
		CardData cardData = null;
		cardData = new CardData();
		if (cardData.blockInfo == null) {
			cardData.blockInfo = new BlockInfo();
		}
		cardData.card = card;
		// Forces subshow_type 0 on the shared Card before the type-22 header row, which is marked
		// not expandable.
		cardData.card.subshow_type = 0;
		cardData.blockInfo.expandable = false;
		cardItems.add(itemFactory.createItem(22, cardData, viewObject));
		if (tmp != null && tmp.size() > 1) {
			// 有多个分块
			int j = 0;
			for (int i = 0; i < tmp.size(); i++) {
				cardData = new CardData();
				if (cardData.blockInfo == null) {
					cardData.blockInfo = new BlockInfo();
				}
				cardData.card = card;
				cardData.blockInfo.blockName = tmp.get(i);
				cardData.blockInfo.playData = viewObject.mCurrentObj.playData;
				cardData.index = j;
				if (viewObject.mCurrentObj.getAlbum().tv != null
						&& viewObject.mCurrentObj.getAlbum().tv.containsKey("block")
						&& ((List) viewObject.mCurrentObj.getAlbum().tv.get("block")).size() > 1) {
					cardData.blockInfo.selectedIndex = tmp.indexOf(viewObject.mCurrentObj.getAlbum().tv.get("block_now"));
				}
				j = j + 1;
				cardItems.add(itemFactory.createItem(23, cardData, viewObject));

				if (cardData.index == cardData.blockInfo.selectedIndex && viewObject.mCurrentObj.expanded) {
					if (mDanImg) {
						// 单图
						cardItems.add(itemFactory.createItem(24, cardData, viewObject));
					} else {
						if (!StringUtils.isEmptyList(viewObject.mCurrentObj.getEpisodeList(), 1)) {
							for (int j2 = 0; j2 < viewObject.mCurrentObj.getEpisodeList().size(); j2++) {
								CardData episodeData = copyBlockData(cardData);
								episodeData.blockInfo.episode = (_A) viewObject.mCurrentObj.getEpisodeList().get(j2);
								episodeData.blockInfo.videoInfo = viewObject.mCurrentObj.getVideoInfo();
								// Episode rows here are type 10, where buildTvSeriesCards uses
								// type 9. Each row gets its own copy of the block's data through
								// copyBlockData.
								cardItems.add(itemFactory.createItem(10, episodeData, viewObject));
							}
						}
					}
				}
			}
		} else {
			// 只有一个分块
			cardData = new CardData();
			if (cardData.blockInfo == null) {
				cardData.blockInfo = new BlockInfo();
			}
			cardData.card = card;
			cardData.blockInfo.playData = viewObject.mCurrentObj.playData;
			if (mDanImg) {
				// 单图
				cardItems.add(itemFactory.createItem(24, cardData, viewObject));
			} else {
				if (!StringUtils.isEmptyList(viewObject.mCurrentObj.getEpisodeList(), 1)) {
					for (int j3 = 0; j3 < viewObject.mCurrentObj.getEpisodeList().size(); j3++) {
						cardData.blockInfo.episode = (_A) viewObject.mCurrentObj.getEpisodeList().get(j3);
						cardData.blockInfo.videoInfo = viewObject.mCurrentObj.getVideoInfo();
						cardItems.add(itemFactory.createItem(10, cardData, viewObject));
					}
				}
			}
		}
		// applyRoundType is called directly, so the landscape check in applyDecoration is skipped
		// for this card.
		applyRoundType(cardItems, card);
		return cardItems;
	}

	/**
	 * 单一卡片分段
	 **/
	private List<CardItem> buildCommonCards(Card card, ViewObject viewObject) {
		List<CardItem> cardItems = new ArrayList<CardItem>();

		CardData cardData = new CardData();
		cardData.card = card;

		// One type-52 row for the card, with no checks on its data.
		cardItems.add(itemFactory.createItem(52, cardData, viewObject));
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * MUA 分段
	 **/
	private List<CardItem> buildMuaCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		// The two muaArray checks are identical. An empty map, or any subshow_type other than 0 or
		// 3, gives an empty, undecorated list.
		if (card == null || viewObject == null || StringUtils.isEmptyMap(viewObject.muaArray)
				|| StringUtils.isEmptyMap(viewObject.muaArray)) {
			return cardItems;
		}
		// muaList
		if (card.subshow_type == 0) {
			if (hasNamePrefix(card.name)) {
				CardData item = new CardData();
				item.card = card;
				cardItems.add(itemFactory.createItem(11, item, viewObject));
			}
			CardData item = null;
			for (int start = 0;;) {
				item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(44, item, viewObject));
				} else {
					break;
				}
			}
			if (card.has_more == 1) {
				item = new CardData();
				item.card = card;
				cardItems.add(itemFactory.createItem(3, item, viewObject));
			}
			applyDecoration(cardItems, viewObject, card);
		} else if (card.subshow_type == 3) {// mua 照片墙
			if (hasNamePrefix(card.name)) {
				CardData item = new CardData();
				item.card = card;
				cardItems.add(itemFactory.createItem(81, item, viewObject));
			}
			CardData item = null;
			for (int start = 0;;) {
				item = new CardData();
				item.card = card;
				// Photo wall rows take groups of three until a slice fails. With 7 ids and no
				// items, rows take 0–2 and 3–5, and the seventh id is dropped.
				if (fillAlbumOrItemSlice(item, start, 3)) {
					start = start + 3;
					cardItems.add(itemFactory.createItem(82, item, viewObject));
				} else {
					break;
				}
			}
			if (card.has_more == 1) {
				item = new CardData();
				item.card = card;
				cardItems.add(itemFactory.createItem(3, item, viewObject));
			}
			applyDecoration(cardItems, viewObject, card);
		}
		return cardItems;
	}

	/**
	 * MUB 分段
	 **/
	private List<CardItem> buildMubCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		if (card == null || viewObject == null || StringUtils.isEmptyMap(viewObject.mubArray)) {
			return cardItems;
		}
		if (card.subshow_type == 0) {
			CardData item = null;
			for (int i = 0, start = 0;; i++) {
				item = new CardData();
				item.card = card;
				// fillAlbumSlice keeps a short tail. With 7 ids, rows hold 0–2, 3–5 and 6 on its
				// own. card.items is never consulted, and no decoration is applied.
				if (fillAlbumSlice(item, start, 3)) {
					start = start + 3;
					cardItems.add(itemFactory.createItem(43, item, viewObject));
				} else {
					break;
				}
			}
		}
		return cardItems;
	}

	/**
	 * MUA 列表分段
	 **/
	private List<CardItem> buildMuaListCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		if (card == null || viewObject == null || StringUtils.isEmptyMap(viewObject.muaArray)) {
			return cardItems;
		}
		// Only subshow_type 0 adds type-45 rows, but decoration runs in every case, including on
		// an empty list.
		if (card.subshow_type == 0) {
			CardData item = null;
			for (int i = 0, start = 0;; i++) {
				item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(45, item, viewObject));
				} else {
					break;
				}
			}
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * MUF分段
	 **/
	private List<CardItem> buildMufCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		if (card == null || viewObject == null || StringUtils.isEmptyMap(viewObject.mufArray)) {
			return cardItems;
		}
		// Same single-id slicing as buildMuaListCards, but it checks mufArray and emits type-49
		// rows.
		if (card.subshow_type == 0) {
			CardData item = null;
			for (int i = 0, start = 0;; i++) {
				item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(49, item, viewObject));
				} else {
					break;
				}
			}
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 播放卡分段
	 **/
	private List<CardItem> buildPlayCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			return cardItems;
		}
		CardData item = new CardData();
		item.card = card;
		// subshow_type 2 always starts with a type-4 header row, then an optional pair, then
		// triples.
		if (card.subshow_type == 2) {
			// Card首部
			cardItems.add(itemFactory.createItem(4, item, viewObject));
			int albumLength = card.lines;
			int start = 0;
			// pro状态先展示两个一组的大图
			if (card.pro == 1) {
				CardData bigItem = new CardData();
				bigItem.card = card;
				// If the pro pair cannot be sliced, start stays 0 and the triples begin at the
				// first id.
				if (fillAlbumOrItemSlice(bigItem, 0, 2)) {
					start = 2;
					cardItems.add(itemFactory.createItem(5, bigItem, viewObject));
				}
			}
			int pic_countindex = 0;
			// 之后每3个一组
			for (int i = 0;; i++) {
				item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, start, 3)) {
					start = start + 3;
					pic_countindex++;
					cardItems.add(itemFactory.createItem(6, item, viewObject));
				} else {
					break;
				}
			}

		} else if (card.subshow_type == 0) {
			// icon_type picks the first row: 0 gives a triple of type 6, 1 a pair of type 7, 2 a
			// pair of type 5. With icon_type 1 and 8 ids, rows are a pair at 0–1, then triples at
			// 2–4 and 5–7. Other icon types start the triples at 0.
			int start = 0;
			if (card.icon_type == 0) {
				CardData firstItem = new CardData();
				firstItem.card = card;
				if (fillAlbumOrItemSlice(firstItem, 0, 3)) {
					cardItems.add(itemFactory.createItem(6, firstItem, viewObject));
					start = 3;
				}
			} else if (card.icon_type == 1) {
				CardData firstItem = new CardData();
				firstItem.card = card;
				if (fillAlbumOrItemSlice(firstItem, 0, 2)) {
					cardItems.add(itemFactory.createItem(7, firstItem, viewObject));
					start = 2;
				}
			} else if (card.icon_type == 2) {
				CardData firstItem = new CardData();
				firstItem.card = card;
				if (fillAlbumOrItemSlice(firstItem, 0, 2)) {
					cardItems.add(itemFactory.createItem(5, firstItem, viewObject));
					start = 2;
				}
			}

			int pic_countindex = 1;
			for (int i = 1;; i++) {
				item = new CardData();
				item.card = card;
				if (fillAlbumOrItemSlice(item, start, 3)) {

					start = start + 3;
					pic_countindex++;
					cardItems.add(itemFactory.createItem(6, item, viewObject));
				} else {

					break;
				}
			}
		}
		// item is the last CardData built, the one whose slice failed, but it still holds the
		// card. The size check means no more row is added when no slice succeeded, or when
		// subshow_type is neither 0 nor 2.
		if (card.has_more == 1 && cardItems.size() > 0) {
			cardItems.add(itemFactory.createItem(3, item, viewObject));
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 双列分段
	 **/
	private List<CardItem> buildDoubleRowCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.albumIdList, 1)) {
			return cardItems;
		}
		// Double rows also need the albumArray lookup map and a viewObject; otherwise no rows are
		// built.
		if (card == null || StringUtils.isEmptyList(card.albumIdList, 4) || viewObject == null
				|| StringUtils.isEmptyMap(viewObject.albumArray)) {
			return cardItems;
		}
		CardData item = null;
		// 初始化记录集合下标
		int start = 0;
		item = new CardData();
		item.card = card;

		// 创建头部Item
		if (fillAlbumOrItemSlice(item, start, 2)) {
			start = start + 2;
			cardItems.add(itemFactory.createItem(1, item, viewObject));
		}
		// 两两一组增加Item
		for (int i = 1;; i++) {
			item = new CardData();
			item.card = card;
			if (fillAlbumOrItemSlice(item, start, 2)) {
				start = start + 2;
				cardItems.add(itemFactory.createItem(2, item, viewObject));
			} else {
				// 至此所有数据均被检测完，退出循环
				break;
			}
		}
		// 增加更多footer
		if (item.card.has_more == 1) {
			cardItems.add(itemFactory.createItem(3, item, viewObject));
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 主方块分段
	 **/
	private List<CardItem> buildMainCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		// subshow_type为12或20时albumIdList为空也继续分块
		if (StringUtils.isEmptyList(card.albumIdList, 1) && card.subshow_type != 12 && card.subshow_type != 20) {
			return cardItems;
		}
		// 初始化创建Item类型
		CardData cardData = new CardData();
		cardData.card = card;
		card.albumIdList.size();
		// 记录集合下标
		int start = 0;
		// 第一个分块判断 头
		if (card.has_banner == 1) {
			cardData = new CardData();
			cardData.card = card;
			if (fillAlbumOrItemSlice(cardData, 0, 1)) {
				start = 1;
				cardItems.add(itemFactory.createItem(8, cardData, viewObject));
			}
		} else if (card.has_banner == 0 && card.subshow_type != 12 && card.subshow_type != 13) {
			addFooterItems(card, viewObject, cardItems);
		}

		// 第一个分块结束
		switch (card.subshow_type) {
		// Each subshow_type maps to a group size and a row type for addItemsRepeatedly. For
		// example, with a banner and 7 ids under subshow_type 0, the banner takes id 0 and type-6
		// triples take 1–3 and 4–6.
		case 0: {
			addItemsRepeatedly(card, viewObject, cardItems, start, 3, 6);
			break;
		}
		case 1: {
			addItemsRepeatedly(card, viewObject, cardItems, start, 2, 2);
			break;
		}
		case 2: {
			addItemsRepeatedly(card, viewObject, cardItems, start, 1, 12);
			break;
		}
		case 3: {
			addItemsRepeatedly(card, viewObject, cardItems, start, 1, 9);
			break;
		}
		case 6: {
			// The type (39 for "e" ids, 40 otherwise) follows the id at i, while the slice starts
			// at j. Both begin after any banner slice.
			for (int j = start, i = start; i < card.albumIdList.size(); i++) {
				CardData item = new CardData();
				item.card = card;
				String aid = card.albumIdList.get(i);
				if (!TextUtils.isEmpty(aid)) {
					// 按EV来的
					if (aid.startsWith("e")) {
						if (fillAlbumOrItemSlice(item, j, 1)) {
							j = j + 1;
							cardItems.add(itemFactory.createItem(39, item, viewObject));
						} else {
							break;
						}
					}
					// 按专辑来的
					else {
						if (fillAlbumOrItemSlice(item, j, 1)) {
							j = j + 1;
							cardItems.add(itemFactory.createItem(40, item, viewObject));
						} else {
							break;
						}
					}
				}
			}
			break;
		}
		case 8: {
			addItemsRepeatedly(card, viewObject, cardItems, start, 1, 53);
			break;
		}
		case 11: {
			// Case 11 adds at most one type-67 triple and returns before the more row.
			addCardItem(card, viewObject, cardItems, start, 3, 67);
			applyDecoration(cardItems, viewObject, card);
			return cardItems;
		}
		case 12: {
			// Case 12 adds one type-69 row holding only the card, with no slice, and skips the
			// more row. It is one of the two types allowed past the empty-list check.
			cardItems.add(itemFactory.createItem(69, cardData, viewObject));
			applyDecoration(cardItems, viewObject, card);
			return cardItems;
		}
		case 13: {
			// Case 13 uses singles of type 68 and returns without a more row. It was also exempt
			// from the title row above.
			addItemsRepeatedly(card, viewObject, cardItems, start, 1, 68);
			applyDecoration(cardItems, viewObject, card);
			return cardItems;
		}
		case 19: {
			addItemsRepeatedly(card, viewObject, cardItems, start, 1, 90);
			break;
		}
		case 20: {
			addItemsRepeatedly(card, viewObject, cardItems, start, 1, 89);
			// Case 20 uses singles of type 89, then a type-88 row when has_next is 1, and returns
			// without the type-3 more row.
			if (card.has_next == 1) {
				addItemAndAdvance(card, viewObject, cardItems, 88);
			}
			applyDecoration(cardItems, viewObject, card);
			return cardItems;
		}

		default:
			break;
		}
		// 尾巴分块
		if (card.has_more == 1) {
			cardItems.add(itemFactory.createItem(3, cardData, viewObject));
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 从start开始按offset个一组反复切块，直到无法再切，返回最后的下标
	 */
	private int addItemsRepeatedly(Card card, ViewObject viewObject, List<CardItem> cardItems, int start, int offset,
			int itemType) {
		// Keeps slicing until addCardItem returns the same start, then returns that start. With 7
		// items, no album ids and groups of 3, rows take 0–2 and 3–5. The slice at 6 fails, 6 is
		// returned, and the seventh item is dropped.
		while (true) {
			int next = addCardItem(card, viewObject, cardItems, start, offset, itemType);
			if (next == start) {
				return start;
			}
			start = next;
		}
	}

	/**
	 * Returns start + offset after adding a row, or start unchanged when the slice fails. The
	 * unchanged value is the signal addItemsRepeatedly uses to stop.
	 */
	private int addCardItem(Card card, ViewObject viewObject, List<CardItem> cardItems, int start, int offset,
			int itemType) {
		CardData cardData = new CardData();
		cardData.card = card;
		if (fillAlbumOrItemSlice(cardData, start, offset)) {
			start = start + offset;
			cardItems.add(itemFactory.createItem(itemType, cardData, viewObject));
		}
		return start;
	}

	/**
	 * Builds a fresh BlockInfo holding the block name, play data, selected index and expandable
	 * flag, so setting the episode and video info on the copy leaves the header row's BlockInfo
	 * untouched.
	 */
	private CardData copyBlockData(CardData source) {
		CardData copy = new CardData();
		copy.card = source.card;
		copy.index = source.index;
		copy.blockInfo = new BlockInfo();
		copy.blockInfo.blockName = source.blockInfo.blockName;
		copy.blockInfo.playData = source.blockInfo.playData;
		copy.blockInfo.selectedIndex = source.blockInfo.selectedIndex;
		copy.blockInfo.expandable = source.blockInfo.expandable;
		return copy;
	}

	/**
	 * Adds a type-75 row ahead of the slices when the card has a name or a title event; otherwise
	 * it adds nothing.
	 */
	private void addFooterItems(Card card, ViewObject viewObject, List<CardItem> cardItems) {
		if (hasTitleOrEvent(card)) {
			addItemAndAdvance(card, viewObject, cardItems, 75);
		}
	}

	/**
	 * Appends one row of the given type whose CardData holds only the card. No slice is taken and
	 * no position is changed.
	 */
	private void addItemAndAdvance(Card card, ViewObject viewObject, List<CardItem> cardItems, int itemType) {
		CardData cardData;
		cardData = new CardData();
		cardData.card = card;
		cardItems.add(itemFactory.createItem(itemType, cardData, viewObject));
	}

	/**
	 * 广告是否允许展示
	 * 
	 * @param ad
	 * @return
	 */
	private boolean isAdAllowed(AD ad) {
		// With no filter map, or an empty one, every ad is shown. An ad with an empty pack_name is
		// also shown. Only an ad whose pack_name is a key of the filter map is hidden, and any
		// exception falls through to allowing it.
		if (PackageFilter.filteredPackages == null) {
			// 不要过滤广告
			return true;
		} else {
			try {
				if (PackageFilter.filteredPackages.size() == 0) {
					return true;
				} else {
					if (StringUtils.isEmpty(ad.pack_name)) {
						return true;
					} else {
						// 如果广告包名在数据中出现，则滤掉，否则不滤
						if (PackageFilter.filteredPackages.containsKey(ad.pack_name)) {
							return false;
						} else {
							return true;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	private List<CardItem> buildBackgroundCards(Card card, ViewObject viewObject) {
		List<CardItem> items = new ArrayList<CardItem>();
		// Emits a single type-93 row only when the card has a name or a title event. No decoration
		// is applied.
		if (hasTitleOrEvent(card)) {
			addItemAndAdvance(card, viewObject, items, 93);
		}
		return items;
	}

	/**
	 * 分块频道卡片
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildChannelCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		if (StringUtils.isEmptyList(card.items)) {
			return cardItems;
		}

		CardData cardData;
		switch (card.subshow_type) {
		case 0:
			cardData = new CardData();
			cardData.card = card;
			// subshow_type 0 puts every item into one type-92 row. Because items was checked
			// non-empty, the slice from 0 to size cannot fail, so the result is not checked.
			fillItemSlice(cardData, 0, card.items.size());
			cardItems.add(itemFactory.createItem(92, cardData, viewObject));
			break;
		default:
			break;
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 横向卡片
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildHorizontalCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		if (StringUtils.isEmptyList(card.items)) {
			return cardItems;
		}
		CardData cardData = new CardData();
		cardData.card = card;
		// The type-75 title row here depends on hasNamePrefix, not hasTitleOrEvent, so a card with
		// only a title event gets no title row. Each item then becomes a type-86 row.
		if (hasNamePrefix(card.name)) {
			cardItems.add(itemFactory.createItem(75, cardData, viewObject));
		}
		addItemsRepeatedly(card, viewObject, cardItems, 0, 1, 86);
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 底部栏卡片
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildFooterCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		CardData cardData = new CardData();
		cardData.card = card;

		if (StringUtils.isEmptyList(card.items))
			return cardItems;

		if (hasTitleOrEvent(card)) {
			cardItems.add(itemFactory.createItem(75, cardData, viewObject));
		}

		// Each item becomes a type-77 row, between the optional title row and the more row.
		addItemsRepeatedly(card, viewObject, cardItems, 0, 1, 77);

		// 增加更多footer
		if (cardData.card.has_more == 1) {
			cardItems.add(itemFactory.createItem(3, cardData, viewObject));
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 专题
	 * 
	 */
	private List<CardItem> buildTopicCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		CardData item = new CardData();
		item.card = card;

		// 增加Item
		cardItems.add(itemFactory.createItem(85, item, viewObject));
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 网格卡片，每块4个item
	 */
	private List<CardItem> buildGridCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.items)) {
			return cardItems;
		}
		CardData cardData = new CardData();
		cardData.card = card;
		if (hasTitleOrEvent(card)) {
			cardItems.add(itemFactory.createItem(75, cardData, viewObject));
		}
		// Groups of four become type-84 rows. fillAlbumOrItemSlice tries album ids first, so items
		// are used only while albumIdList is null or too short. With 6 items and no ids, one row
		// takes 0–3 and the last two items are dropped.
		addItemsRepeatedly(card, viewObject, cardItems, 0, 4, 84);
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 行列表卡片
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildRowCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		if (StringUtils.isEmptyList(card.items)) {
			return cardItems;
		}
		CardData cardData = new CardData();
		cardData.card = card;
		if (hasTitleOrEvent(card)) {
			cardItems.add(itemFactory.createItem(75, cardData, viewObject));
		}
		// subshow_type 0 gives one type-15 row per item, and 2 gives type-83 rows of four. Other
		// types keep only the optional title row.
		switch (card.subshow_type) {
		case 0:
			addItemsRepeatedly(card, viewObject, cardItems, 0, 1, 15);
			break;
		case 2:
			addItemsRepeatedly(card, viewObject, cardItems, 0, 4, 83);
			break;

		default:
			break;
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 列表卡片
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildListCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		if (StringUtils.isEmptyList(card.items)) {
			return cardItems;
		}
		CardData item;
		switch (card.subshow_type) {
		case 0:
			item = new CardData();
			item.card = card;
			// subshow_type 0 adds one type-71 row that holds only the card, with no slice of its
			// items.
			cardItems.add(itemFactory.createItem(71, item, viewObject));
			break;

		default:
			break;
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 竖图卡，每个item一块
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildVerticalCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();

		if (StringUtils.isEmptyList(card.items)) {
			return cardItems;
		}
		CardData item;
		// Each of subshow_type 0–3 gives one row per item through fillItemSlice, using types 59,
		// 60, 61 and 80 in that order. Other types add nothing but are still decorated.
		switch (card.subshow_type) {
		case 0:
			for (int i = 0, start = 0; i < card.items.size(); i++) {
				item = new CardData();
				item.card = card;
				if (fillItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(59, item, viewObject));
				} else {
					break;
				}
			}
			break;
		case 1:
			for (int i = 0, start = 0; i < card.items.size(); i++) {
				item = new CardData();
				item.card = card;
				if (fillItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(60, item, viewObject));
				} else {
					break;
				}
			}
			break;
		case 2:
			for (int i = 0, start = 0; i < card.items.size(); i++) {
				item = new CardData();
				item.card = card;
				if (fillItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(61, item, viewObject));
				} else {
					break;
				}
			}
			break;
		case 3:
			for (int i = 0, start = 0; i < card.items.size(); i++) {
				item = new CardData();
				item.card = card;
				if (fillItemSlice(item, start, 1)) {
					start = start + 1;
					cardItems.add(itemFactory.createItem(80, item, viewObject));
				} else {
					break;
				}
			}
			break;
		default:
			break;
		}
		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 综合卡片
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildMixedCards(Card card, ViewObject viewObject) {
		List<CardItem> items = new ArrayList<CardItem>();

		// subshow_type 12 first adds a type-91 row and sets its round type at once. Building then
		// goes on, and the final applyDecoration can give that row a different round type.
		if (card.subshow_type == 12) {
			// 增加分块结果
			CardData cardData = new CardData();
			cardData.card = card;
			items.add(itemFactory.createItem(91, cardData, viewObject));
			applyRoundType(items, card);
		}

		if (StringUtils.isEmptyList(card.items)) {
			return items;
		}

		CardData cardData = new CardData();
		cardData.card = card;

		int start = 0;
		// For types other than 0 and 12, a type-75 title row may be added. With has_banner 1, the
		// first item also becomes a type-72 banner row and start moves past it.
		if (card.subshow_type != 0 && card.subshow_type != 12) {
			if (card.has_banner == 1) {
				// 头部
				addFooterItems(card, viewObject, items);
				start = addCardItem(card, viewObject, items, 0, 1, 72);
			} else if (card.has_banner == 0) {
				// 头部
				addFooterItems(card, viewObject, items);
			}
		}

		switch (card.subshow_type) {
		case 0: {
			CardData item = new CardData();
			item.card = card;
			// Case 0 puts the whole item list into one type-70 row.
			fillItemSlice(item, 0, card.items.size());
			items.add(itemFactory.createItem(70, item, viewObject));
			break;
		}
		case 1:
			addItemsRepeatedly(card, viewObject, items, start, 2, 73);
			break;
		case 3: {
			cardData = new CardData();
			cardData.card = card;
			if (hasNamePrefix(card.name)) {
				items.add(itemFactory.createItem(11, cardData, viewObject));
			}
			// Case 3 can add a type-11 title row after the type-75 row from above, then one
			// type-62 row per item from start onward.
			int j = start;
			for (int i = 0; i < card.items.size(); i++) {
				CardData item = new CardData();
				item.card = card;
				if (fillItemSlice(item, j, 1)) {
					j++;
					items.add(itemFactory.createItem(62, item, viewObject));
				} else {
					break;
				}
			}
			break;
		}
		case 8:
			addItemsRepeatedly(card, viewObject, items, start, 1, 78);
			break;
		case 14:
		case 16: {
			// Cases 14 and 16 slice from 0 rather than from start, emitting one type-79 row per
			// item.
			int first = 0;
			for (int i = 0; i < card.items.size(); i++) {
				CardData item = new CardData();
				item.card = card;
				if (fillItemSlice(item, first, 1)) {
					first = first + 1;
					items.add(itemFactory.createItem(79, item, viewObject));
				} else {
					break;
				}
			}
			break;
		}
		case 17:
			addItemsRepeatedly(card, viewObject, items, start, 3, 74);
			break;
		case 18:
			addItemsRepeatedly(card, viewObject, items, start, 1, 76);
			break;
		case 21:
		case 22:
			addItemsRepeatedly(card, viewObject, items, start, 2, 73);
			break;
		default:
			break;
		}
		// The type-87 more row needs has_more 1 and a non-null more_event, and it is never added
		// for types 0, 14 and 16.
		if (card.subshow_type != 0 && card.subshow_type != 14 && card.subshow_type != 16) {
			if (cardData.card.has_more == 1 && cardData.card.more_event != null) {
				// 增加更多footer
				items.add(itemFactory.createItem(87, cardData, viewObject));
			}
		}
		applyDecoration(items, viewObject, card);
		return items;
	}

	/**
	 * 明星卡片
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildStarCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> items = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.items)) {
			return items;
		}
		CardData cardData;
		switch (card.subshow_type) {
		case 0:
			cardData = new CardData();
			cardData.card = card;
			if (hasTitleOrEvent(card)) {
				items.add(itemFactory.createItem(75, cardData, viewObject));
			}
			// 继续执行case 1
		case 1: {

			// One type-63 row per item, for subshow_type 0 after its optional title row and for 1
			// without one.
			for (int i = 0, start = 0; i < card.items.size(); i++) {
				cardData = new CardData();
				cardData.card = card;
				if (fillItemSlice(cardData, start, 1)) {

					start = start + 1;
					items.add(itemFactory.createItem(63, cardData, viewObject));
				} else {
					break;
				}
			}
		}
			break;

		default:
			break;
		}
		applyDecoration(items, viewObject, card);
		return items;
	}

	/**
	 * 排行分块卡片数据
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildRankCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> items = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.items)) {
			return items;
		}
		CardData item;
		switch (card.subshow_type) {
		case 1:
			for (int i = 0; i < card.items.size(); i++) {
				item = new CardData();
				item.card = card;
				// Slices use i directly. Only subshow_type 1 builds rows, and this method never
				// calls applyDecoration.
				if (fillItemSlice(item, i, 1)) {
					items.add(itemFactory.createItem(64, item, viewObject));
				} else {
					break;
				}
			}
			break;
		default:
			break;
		}

		return items;
	}

	/**
	 * 海报卡片数据
	 */
	private List<CardItem> buildPosterCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> items = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.items)) {
			return items;
		}
		CardData item;
		switch (card.subshow_type) {
		// subshow_type 1 gives type-65 rows and 2 gives type-66 rows, one per item.
		case 1:
			for (int i = 0, start = 0; i < card.items.size(); i++) {
				item = new CardData();
				item.card = card;
				if (fillItemSlice(item, start, 1)) {
					start = start + 1;
					items.add(itemFactory.createItem(65, item, viewObject));
				} else {
					break;
				}
			}
			break;
		case 2:
			for (int i = 0, start = 0; i < card.items.size(); i++) {
				item = new CardData();
				item.card = card;
				if (fillItemSlice(item, start, 1)) {
					start = start + 1;
					items.add(itemFactory.createItem(66, item, viewObject));
				} else {
					break;
				}
			}
			break;

		default:
			break;
		}
		applyDecoration(items, viewObject, card);
		return items;
	}

	/**
	 * 带序列卡片，每块最多4个album
	 */
	private List<CardItem> buildNumberedCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> items = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.albumIdList)) {
			return items;
		}
		CardData item = new CardData();
		item.card = card;

		for (int start = 0;; start += 4) {
			item = new CardData();
			item.card = card;
			// Takes 4 ids while at least 4 remain, otherwise size % 4. With 6 ids and no items,
			// rows take 0–3 and then 4–5. At start 8 the length is again 2, the slice fails, and
			// the loop ends.
			int pointNum = item.card.albumIdList.size() - start >= 4 ? 4 : item.card.albumIdList.size() % 4;
			if (fillAlbumOrItemSlice(item, start, pointNum)) {
				items.add(itemFactory.createItem(58, item, viewObject));
			} else {
				// 至此所有数据均被检测完，退出循环
				break;
			}
		}
		applyDecoration(items, viewObject, card);
		return items;
	}

	/**
	 * 纪录卡
	 */
	private List<CardItem> buildRecordCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> items = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.albumIdList)) {
			return items;
		}
		CardData item = new CardData();
		item.card = card;
		// A type-75 title row appears when the name has a non-empty part before "~". Each id then
		// becomes a type-55 row.
		if (hasNamePrefix(card.name)) {
			items.add(itemFactory.createItem(75, item, viewObject));
		}
		for (int start = 0;;) {
			item = new CardData();
			item.card = card;
			if (fillAlbumOrItemSlice(item, start, 1)) {
				start = start + 1;
				items.add(itemFactory.createItem(55, item, viewObject));
			} else {
				// 至此所有数据均被检测完，退出循环
				break;
			}
		}
		applyDecoration(items, viewObject, card);
		return items;
	}

	/**
	 * 回复卡片
	 */
	private List<CardItem> buildReplyCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> items = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.albumIdList)) {
			return items;
		}
		CardData item = new CardData();
		item.card = card;

		// One type-54 row for a card that has any album ids.
		items.add(itemFactory.createItem(54, item, viewObject));
		applyDecoration(items, viewObject, card);
		return items;
	}

	/**
	 * 预约订阅二级卡片
	 **/
	private List<CardItem> buildSubscribeCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> cardItems = new ArrayList<CardItem>();
		if (card == null || viewObject == null || viewObject.mCurrentObj == null
				|| viewObject.mCurrentObj.isDataEmpty()) {
			return cardItems;
		}
		CardData cardData = null;
		cardData = new CardData();
		cardData.card = card;
		// Forces subshow_type 3 on the shared Card. The episode list is read without a null
		// check, so it must be present.
		cardData.card.subshow_type = 3;
		cardItems.add(itemFactory.createItem(22, cardData, viewObject));
		// One type-57 row per episode. Each has its own BlockInfo and an index equal to the
		// episode position.
		for (int i = 0; i < viewObject.mCurrentObj.getEpisodeList().size(); i++) {
			cardData = new CardData();
			if (cardData.blockInfo == null) {
				cardData.blockInfo = new BlockInfo();
			}
			cardData.card = card;
			cardData.blockInfo.episode = (_A) viewObject.mCurrentObj.getEpisodeList().get(i);
			cardData.blockInfo.videoInfo = viewObject.mCurrentObj.getVideoInfo();
			cardData.index = i;
			cardItems.add(itemFactory.createItem(57, cardData, viewObject));
		}

		applyDecoration(cardItems, viewObject, card);
		return cardItems;
	}

	/**
	 * 聚合卡片，按主方块分段
	 * 
	 * @param card
	 * @param viewObject
	 * @return
	 */
	private List<CardItem> buildAggregateCards(Card card, ViewObject viewObject) {
		// 创建CardItem集合存放分块结果
		List<CardItem> items = new ArrayList<CardItem>();
		if (StringUtils.isEmptyList(card.albumIdList))
			return items;
		// Delegates to buildMainCards, which applies its own decoration, so the rows are returned
		// unchanged.
		items.addAll(buildMainCards(card, viewObject));
		return items;
	}

	/**
	 * 根据card的show_type选择不同的分块方式
	 **/
	public List<CardItem> buildCardsForType(Card card, ViewObject viewObject) {
		// show_type picks the builder. Codes without a case, such as 19, 22 or 26, return a new
		// empty list. The card must not be null, because its show_type is read first.
		switch (card.show_type) {
		case 0:
			return buildPlayCards(card, viewObject);
		case 1:
			return buildDoubleRowCards(card, viewObject);
		case 2:
			return buildMainCards(card, viewObject);
		case 3:
			return buildAdCards(card, viewObject);
		case 4:
			return buildPlaylistCards(card, viewObject);
		case 5:
			return buildSimpleCards(card, viewObject);
		case 6:
			return buildActiveUserCards(card, viewObject);
		case 7:
			return buildMusicListCards(card, viewObject);
		case 8:
			return buildDynamicCards(card, viewObject);
		case 9:
			return buildCommentCards(card, viewObject);
		case 10:
			return buildBannerCards(card, viewObject);
		case 11:
			return buildEmptyCards(card, viewObject);
		case 12:
			return buildVideoCards(card, viewObject);
		case 13:
			return buildAlbumGridCards(card, viewObject);
		case 14:
			return buildAlbumListCards(card, viewObject);
		case 15:
			return buildTagCards(card, viewObject);
		case 16:
			return buildNewsCards(card, viewObject);
		case 17:
			return buildSpecialCards(card, viewObject);
		case 18:
			return buildMuaCards(card, viewObject);
		case 20:
			return buildMubCards(card, viewObject);
		case 21:
			return buildMuaListCards(card, viewObject);
		case 23:
			return buildMufCards(card, viewObject);
		case 24:
			return buildCommonCards(card, viewObject);
		case 25:
			return buildRecordCards(card, viewObject);
		case 28:
			return buildNumberedCards(card, viewObject);
		case 29:
			return buildVerticalCards(card, viewObject);
		case 30:
			return buildMixedCards(card, viewObject);
		case 32:
			return buildStarCards(card, viewObject);
		case 33:
			return buildRankCards(card, viewObject);
		case 35:
			return buildPosterCards(card, viewObject);
		case 39:
			return buildTopicCards(card, viewObject);
		case 40:
			return buildBackgroundCards(card, viewObject);
		case 41:
			return buildChannelCards(card, viewObject);
		case 43:
			return buildListCards(card, viewObject);
		case 44:
			return buildFooterCards(card, viewObject);
		case 45:
			return buildGridCards(card, viewObject);
		case 46:
			return buildHorizontalCards(card, viewObject);
		case 47:
			return buildRowCards(card, viewObject);
		case 102:
			return buildTvSeriesCards(card, viewObject);
		case 103:
			return buildJuheCards(card, viewObject);
		case 105:
			return buildAggregateCards(card, viewObject);
		case 106:
			return buildReplyCards(card, viewObject);
		case 107:
			return buildSubscribeCards(card, viewObject);
		default: {
			return new ArrayList<CardItem>();
		}
		}

	}

	/**
	 * 横屏时统一设置圆角类型
	 * 
	 * @param items
	 */
	public void markItemsAsDefault(List<CardItem> items) {
		// In landscape mode every row gets round type 5, replacing the first and last rules.
		for (CardItem item : items) {
			item.roundType = 5;
		}
	}

	/**
	 * 加载CardList集合
	 */
	public void loadCards(List<Card> cards, ViewObject viewObject) {
		// 加载前清除框架集合
		cardItems.clear();
		// 如果请求到的CardList不为空，则加载否则什么都不做
		if (cards != null && cards.size() > 0) {
			// Each card's rows are appended in card order. A null or empty card list leaves
			// cardItems empty after the clear.
			for (int i = 0; i < cards.size(); i++) {
				// 获取CardList的第i个下标的card
				Card card = cards.get(i);
				// 将分块后的结果保存到集合中
				cardItems.addAll(this.buildCardsForType(card, viewObject));
			}
		}

	}

	/**
	 * 修饰处理
	 * 
	 * @param cardItems
	 * @param viewObject
	 * @param card
	 */
	public void applyDecoration(List<CardItem> cardItems, ViewObject viewObject, Card card) {

		// viewObject must not be null here. Landscape marks every row 5 and returns before the
		// portrait round types are applied.
		if (viewObject.isLand) {
			markItemsAsDefault(cardItems);
			return;
		}
		applyRoundType(cardItems, card);
	}

	/**
	 * 根据卡片的no_topbg、no_bottombg设置首尾分块的圆角类型
	 * 
	 * @param cardItems
	 * @param card
	 */
	public void applyRoundType(List<CardItem> cardItems, Card card) {
		// Both no_topbg and no_bottombg must be non-empty for either to be parsed. If the second
		// fails to parse, the first keeps its parsed value and the error is only logged.
		int no_topbg = -1;
		int no_bottombg = -1;
		if (card != null) {
			if (!StringUtils.isEmpty(card.no_topbg) && !StringUtils.isEmpty(card.no_bottombg)) {
				try {
					no_topbg = Integer.valueOf(card.no_topbg);
					no_bottombg = Integer.valueOf(card.no_bottombg);
				} catch (Exception e) {
					DebugLog.logVerbose("error", "setRoundType e:" + e);
				}

			}
		}
		// With two or more rows, the first gets 1 (2 when no_topbg is 1) and the last gets 3 (2
		// when no_bottombg is 1). A single row gets 4, becomes 3 when no_topbg is 1, and then
		// no_bottombg 1 turns that 3 into 2, or a 4 into 1. An empty list is left alone.
		if (cardItems.size() > 1) {
			cardItems.get(0).roundType = 1;
			if (no_topbg == 1) {
				cardItems.get(0).roundType = 2;
			}
			cardItems.get(cardItems.size() - 1).roundType = 3;
			if (no_bottombg == 1) {
				cardItems.get(cardItems.size() - 1).roundType = 2;
			}
		} else if (cardItems.size() == 1) {
			cardItems.get(0).roundType = 4;
			if (no_topbg == 1) {
				cardItems.get(0).roundType = 3;
			}
			if (no_bottombg == 1) {
				if (cardItems.get(0).roundType == 3) {
					cardItems.get(0).roundType = 2;
				} else {
					cardItems.get(0).roundType = 1;
				}
			}
		}

	}

	/****************************** 工具方法 ******************************************/

	/**
	 * 给定一个Card,优先切albumIdList，不够时切items
	 * 
	 * @param sliceItem
	 * @param start
	 * @param length
	 * @return
	 */
	public boolean fillAlbumOrItemSlice(CardData sliceItem, int start, int length) {
		List<String> albumInfo = null;
		List itemInfo = null;
		if (sliceItem == null || sliceItem.card == null) {
			return false;
		}
		// length is recorded before any check, so it stays set even when the slice fails.
		sliceItem.length = length;
		// Album ids are used when there are enough of them for the whole window. Otherwise the
		// same start is applied to items. With 4 ids, 10 items and length 3, start 0 takes ids
		// 0–2, and start 3 takes items 3–5.
		if (sliceItem.card.albumIdList != null && sliceItem.card.albumIdList.size() >= start + length) {
			// 得到需要数量的albumId集合
			try {
				albumInfo = sliceItem.card.albumIdList.subList(start, start + length);
				sliceItem.index = start;

			} catch (Exception e) {
				e.printStackTrace();
			}
			sliceItem.albumIds = albumInfo;

		} else if (sliceItem.card.items != null && sliceItem.card.items.size() > 0) {
			try {
				// item集合不够时跳出
				if (sliceItem.card.items.size() >= start + length) {
					itemInfo = sliceItem.card.items.subList(start, start + length);
					sliceItem.index = start;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			sliceItem.items = itemInfo;

		}
		// The result is true when either slice is non-empty, so a length of 0 always fails.
		// subList gives a view backed by the card's own list.
		if (!StringUtils.isEmptyList(albumInfo) || !StringUtils.isEmptyList(itemInfo)) {
			return true;
		}
		return false;
	}

	// 标题按"~"分割后首段不为空
	public boolean hasNamePrefix(String cardTitle) {
		boolean hasNamePrefix = false;
		// The title counts only when its first "~" segment is non-empty: "Movies~x" gives true,
		// while "~abc" gives false because its first segment is empty.
		if (!(StringUtils.isEmpty(cardTitle) || StringUtils.isEmpty(cardTitle.split("~")[0]))) {
			hasNamePrefix = true;
		}
		return hasNamePrefix;
	}

	// 有标题或有标题点击事件
	public boolean hasTitleOrEvent(Card card) {
		boolean hasTitleOrEvent = false;
		// True when the card has a non-empty name, or a non-null tr_event, or both.
		if (!(TextUtils.isEmpty(card.name) && card.tr_event == null)) {
			hasTitleOrEvent = true;
		}

		return hasTitleOrEvent;
	}

	/**
	 * 给分块设置圆角背景
	 * 
	 * @param cardItems
	 * @param card
	 */
	public void applyBlockRoundType(List<CardItem> cardItems, Card card) {
		int no_topbg = -1;
		int no_bottombg = -1;
		if (card != null) {
			if (!StringUtils.isEmpty(card.no_topbg) && !StringUtils.isEmpty(card.no_bottombg)) {
				try {
					no_topbg = Integer.valueOf(card.no_topbg);
					no_bottombg = Integer.valueOf(card.no_bottombg);
				} catch (Exception e) {
					DebugLog.logVerbose("error", "setRoundType e:" + e);
				}

			}
		}
		// The first row always gets 2, and the last gets 3, or 2 when no_bottombg is 1. A single
		// row starts at 2, so no_bottombg 1 turns it into 1. no_topbg has no effect here.
		if (cardItems.size() > 1) {
			cardItems.get(0).roundType = 2;
			if (no_topbg == 1) {
				cardItems.get(0).roundType = 2;
			}
			cardItems.get(cardItems.size() - 1).roundType = 3;
			if (no_bottombg == 1) {
				cardItems.get(cardItems.size() - 1).roundType = 2;
			}
		} else if (cardItems.size() == 1) {
			cardItems.get(0).roundType = 2;
			if (no_topbg == 1) {
				cardItems.get(0).roundType = 2;
			}
			if (no_bottombg == 1) {
				if (cardItems.get(0).roundType == 3) {
					cardItems.get(0).roundType = 2;
				} else {
					cardItems.get(0).roundType = 1;
				}
			}
		}

	}

	/**
	 * 给定一个Card,将其items切成若干块
	 * 
	 * @param sliceItem
	 * @param start
	 * @param length
	 * @return
	 */
	public boolean fillItemSlice(CardData sliceItem, int start, int length) {
		if (sliceItem == null || sliceItem.card == null || sliceItem.card.items == null) {
			return false;
		}
		List result = null;
		try {

			// subList throws when start + length is past the end, which returns false, so no
			// partial window is taken. With 5 items, start 4 and length 4, the slice fails.
			result = sliceItem.card.items.subList(start, start + length);

			sliceItem.index = start;
		} catch (Exception e) {
			return false;
		}
		if (StringUtils.isEmptyList(result))
			return false;
		sliceItem.items = result;
		return true;
	}

	/**
	 * 给定一个Card,将其albumIdList切成若干块，末尾不足length时取剩余部分
	 * 
	 * @param sliceItem
	 * @param start
	 * @param length
	 * @return
	 */
	public boolean fillAlbumSlice(CardData sliceItem, int start, int length) {
		if (sliceItem == null || sliceItem.card == null || sliceItem.card.albumIdList == null) {
			return false;
		}
		List<String> result = null;
		try {
			int listSize = sliceItem.card.albumIdList.size();
			// A window running past the end is cut to the remaining ids. With 7 ids and length 3,
			// start 6 gives one id, and start 9 throws, leaving result null, so the method returns
			// false.
			if (listSize > start + length) {
				// 得到需要数量的albumId集合
				result = sliceItem.card.albumIdList.subList(start, start + length);
			} else {
				result = sliceItem.card.albumIdList.subList(start, listSize);
			}
			sliceItem.index = start;
		} catch (Exception e) {
		}

		if (StringUtils.isEmptyList(result))
			return false;
		sliceItem.albumIds = result;
		return true;
	}

}
