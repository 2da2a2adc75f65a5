/*
 * Binds one comment to the shared row layout and wires its taps. bindViewData fills the name,
 * text, like count and liked state. It then builds a single CommentItemEvent that the name, like
 * and reply listeners all share, so each carries the same comment, holder, views and card id. The
 * like count and icon views travel in the event, so the handler reaches the very views that were
 * tapped.
 */
package com.iqiyi.qyplayercardview.model;

import android.content.Context;
import android.view.View;

import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.event.CommentItemEvent;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * One comment of the comment card: the user, the text and its likes. Taps on the name, the like
 * and the reply raise START_SOMEONE, START_TOP_FEED and START_COMMENT_REPLY.
 */
public class PortraitCommentBaseItemModel extends PortraitCommentRowModel {
	private final CommentInfo comment;

	public PortraitCommentBaseItemModel(CardStatistics statistics, CardModelHolder holder, Card card, CommentInfo comment) {
		super(statistics, holder, card);
		this.comment = comment;
	}

	public CommentInfo getComment() {
		return comment;
	}

	@Override
	public int getModelType() {
		return 110;
	}

	@Override
	public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin resourcesTool,
			IDependenceHandler dependenceHandler) {
		super.bindViewData(context, holder, resourcesTool, dependenceHandler);
		final RowHolder row = (RowHolder) holder;
		// A comment without user info shows an empty name instead of failing.
		row.nameText.setText(comment.mUserInfo != null ? comment.mUserInfo.uname : "");
		row.contentText.setText(comment.content);
		// A missing counter list shows 0 likes.
		row.likeCount.setText(String.valueOf(comment.mCounterList != null ? comment.mCounterList.likes : 0));
		// hasToped sets the selected state of both the count and the icon, so the two always show
		// the same liked state.
		row.likeCount.setSelected(comment.hasToped);
		row.likeIcon.setSelected(comment.hasToped);
		// Other row models on this layout hide the reply view, so it is set visible here rather
		// than left to the layout default.
		row.replyText.setVisibility(View.VISIBLE);
		final CommentItemEvent event = new CommentItemEvent();
		event.holder = mCardModelHolder;
		event.comment = comment;
		event.likeCountView = row.likeCount;
		event.likeIcon = row.likeIcon;
		// Without a card the source is an empty string.
		event.source = card != null ? card.id : "";
		row.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				raise(CommentEventType.START_SOMEONE, event);
			}
		});
		View.OnClickListener like = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				raise(CommentEventType.START_TOP_FEED, event);
			}
		};
		// The count and the icon share one listener, so a tap on either raises the same like
		// event.
		row.likeCount.setOnClickListener(like);
		row.likeIcon.setOnClickListener(like);
		row.replyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				raise(CommentEventType.START_COMMENT_REPLY, event);
			}
		});
	}
}
