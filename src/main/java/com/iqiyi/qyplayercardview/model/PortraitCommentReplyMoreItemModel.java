/*
 * Draws the "see all replies" row through bindTextRow with the player_comment_more_reply string. A
 * tap builds a new Card holding only the parent comment and carrying the id of the card the row
 * came from. It hands that card to the comment card in a CheckAllReplyEvent through raise.
 */
package com.iqiyi.qyplayercardview.model;

import android.content.Context;
import android.view.View;

import com.iqiyi.qyplayercardview.event.CheckAllReplyEvent;
import com.iqiyi.qyplayercardview.event.CommentEventType;

import java.util.ArrayList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * "See all replies" under a comment with more replies than shown; a tap raises CHECK_ALL_REPLY
 * with a card holding just that comment.
 */
public class PortraitCommentReplyMoreItemModel extends PortraitCommentRowModel {
	private final CommentInfo.replayInfo reply;
	private final CommentInfo comment;

	public PortraitCommentReplyMoreItemModel(CardStatistics statistics, CardModelHolder holder, Card card,
			CommentInfo.replayInfo reply, CommentInfo comment) {
		super(statistics, holder, card);
		this.reply = reply;
		this.comment = comment;
	}

	@Override
	public int getModelType() {
		return 112;
	}

	@Override
	public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin resourcesTool,
			IDependenceHandler dependenceHandler) {
		super.bindViewData(context, holder, resourcesTool, dependenceHandler);
		bindTextRow((RowHolder) holder, resourcesTool, "player_comment_more_reply", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh card is made on each tap, so the original card's comment list is left as
				// it was. The new card's id is null when the row was built without a card.
				Card replies = new Card();
				replies.id = card != null ? card.id : null;
				replies.commentItems = new ArrayList<CommentInfo>();
				replies.commentItems.add(comment);
				raise(CommentEventType.CHECK_ALL_REPLY, new CheckAllReplyEvent(replies));
			}
		});
	}
}
