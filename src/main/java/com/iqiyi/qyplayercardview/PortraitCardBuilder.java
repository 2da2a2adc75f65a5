package com.iqiyi.qyplayercardview;

import android.content.Context;

import com.iqiyi.qyplayercardview.event.PortraitCardListener;
import com.iqiyi.qyplayercardview.event.PortraitCardModelHolder;
import com.iqiyi.qyplayercardview.model.DownloadGridOneRowModel;
import com.iqiyi.qyplayercardview.model.PortraitCommentAddItemModel;
import com.iqiyi.qyplayercardview.model.PortraitCommentBaseItemModel;
import com.iqiyi.qyplayercardview.model.PortraitDetailModel;
import com.iqiyi.qyplayercardview.model.PortraitEpisodeItemModel;
import com.iqiyi.qyplayercardview.portraitcomment.PortraitCommentCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.velreren.basecore.card.AbsPageDataMgr;
import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.tool.CardBuilder;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * The rows of the portrait player page's cards: the detail with its votes, the episodes followed
 * by their download pick (five a row), the other lists of videos (related, series, around, focus)
 * and the comments under a "write a comment" row. Other cards show no rows.
 */
public class PortraitCardBuilder extends CardBuilder {

	/**
	 * The cards of the page the player's content helper loaded, in page order: comments in a
	 * PortraitCommentCard, the others in holders whose events go to listener.
	 */
	public static List<CardModelHolder> buildPage(Context context, AbsPageDataMgr loader, PortraitCardListener listener) {
		List<CardModelHolder> holders = new ArrayList<CardModelHolder>();
		if (loader == null || loader.getPage() == null || loader.getPage().cards == null) {
			return holders;
		}
		PortraitCardBuilder builder = new PortraitCardBuilder();
		for (Card card : new ArrayList<Card>(loader.getPage().cards)) {
			CardInternalNameEnum name = CardInternalNameEnum.valueOfwithDefault(card.internal_name);
			CardModelHolder holder;
			if (name == CardInternalNameEnum.play_comment) {
				PortraitCommentCard comments = new PortraitCommentCard(card);
				comments.setContext(context);
				holder = comments;
			} else {
				holder = new PortraitCardModelHolder(card, listener);
			}
			holder.setCardMgr(loader.getCardDataMgr(name));
			holder.setCardMode(CardMode.DEFAULT());
			holder.reBuild(builder);
			if (holder.mModelList != null && !holder.mModelList.isEmpty()) {
				holders.add(holder);
			}
		}
		return holders;
	}

	@Override
	public LinkedList<AbstractCardModel> build(CardModelHolder holder, Card card) {
		LinkedList<AbstractCardModel> models = new LinkedList<AbstractCardModel>();
		List<_B> items = card.bItems != null ? card.bItems : Collections.<_B>emptyList();
		CardMode mode = CardMode.DEFAULT();
		switch (CardInternalNameEnum.valueOfwithDefault(card.internal_name)) {
			case play_detail:
				if (!items.isEmpty()) {
					models.add(new PortraitDetailModel(card.statistics, holder, mode, items.get(0)));
				}
				break;
			case play_collection:
			case play_old_program:
				addVideos(models, holder, card, mode, items);
				// the pick shows each episode's number: its place in the card when the page gives none
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).order == 0) {
						items.get(i).order = i + 1;
					}
				}
				for (int i = 0; i < items.size(); i += 5) {
					models.add(new DownloadGridOneRowModel(card.statistics, holder,
							items.subList(i, Math.min(i + 5, items.size())), mode, false));
				}
				break;
			case play_like:
			case play_subject:
			case play_series:
			case play_around:
			case play_focus:
				addVideos(models, holder, card, mode, items);
				break;
			case play_comment:
				models.add(new PortraitCommentAddItemModel(card.statistics, holder, card));
				if (card.commentItems != null) {
					for (CommentInfo comment : new ArrayList<CommentInfo>(card.commentItems)) {
						models.add(new PortraitCommentBaseItemModel(card.statistics, holder, card, comment));
					}
				}
				break;
			default:
				break;
		}
		return models;
	}

	private static void addVideos(List<AbstractCardModel> models, CardModelHolder holder, Card card, CardMode mode, List<_B> items) {
		for (_B item : items) {
			models.add(new PortraitEpisodeItemModel(card.statistics, holder, mode, item));
		}
	}
}
