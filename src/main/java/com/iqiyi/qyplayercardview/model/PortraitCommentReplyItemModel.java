/*
 * Binds one reply on the shared comment row layout: its name, its text and its like string, with
 * the like icon and reply link hidden. buildEvent packs the reply, its parent comment, the holder
 * and the card id into a ReplyReplyEvent. bindViewData builds one such event per bind and gives
 * that same object to both the whole-row and name listeners. Subclasses can reuse buildEvent and
 * the protected fields.
 */
package com.iqiyi.qyplayercardview.model;

import android.content.Context;
import android.view.View;

import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.event.ReplyReplyEvent;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * One reply under a comment. Taps on the row raise START_REPLY_REPLY, on the name START_SOMEONE.
 */
public class PortraitCommentReplyItemModel extends PortraitCommentRowModel {
	protected final CommentInfo.replayInfo reply;
	/**
	 * The comment this reply belongs to, passed on as the event's parentComment.
	 */
	protected final CommentInfo comment;

	public PortraitCommentReplyItemModel(CardStatistics statistics, CardModelHolder holder, Card card,
			CommentInfo.replayInfo reply, CommentInfo comment) {
		super(statistics, holder, card);
		this.reply = reply;
		this.comment = comment;
	}

	public CommentInfo.replayInfo getReply() {
		return reply;
	}

	public CommentInfo getComment() {
		return comment;
	}

	@Override
	public int getModelType() {
		return 111;
	}

	/**
	 * Builds a new event on each call; the source is the card id, or an empty string when there is
	 * no card.
	 */
	protected ReplyReplyEvent buildEvent() {
		ReplyReplyEvent event = new ReplyReplyEvent();
		event.holder = mCardModelHolder;
		event.reply = reply;
		event.parentComment = comment;
		event.source = card != null ? card.id : "";
		return event;
	}

	@Override
	public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin resourcesTool,
			IDependenceHandler dependenceHandler) {
		super.bindViewData(context, holder, resourcesTool, dependenceHandler);
		RowHolder row = (RowHolder) holder;
		row.nameText.setText(reply.mUserInfo != null ? reply.mUserInfo.uname : "");
		row.contentText.setText(reply.content);
		// likes is already a String here and goes straight to the view; null shows an empty count.
		row.likeCount.setText(reply.likes != null ? reply.likes : "");
		row.likeIcon.setVisibility(View.GONE);
		row.replyText.setVisibility(View.GONE);
		final ReplyReplyEvent event = buildEvent();
		row.mRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				raise(CommentEventType.START_REPLY_REPLY, event);
			}
		});
		// The name has its own click listener, so a tap on the name is handled by it and raises
		// START_SOMEONE rather than the row's START_REPLY_REPLY.
		row.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				raise(CommentEventType.START_SOMEONE, event);
			}
		});
	}
}
