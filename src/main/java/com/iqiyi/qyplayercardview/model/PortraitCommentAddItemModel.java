/*
 * Draws the comment card's top row on the shared comment row layout. bindViewData lets the base
 * class bind first, then bindTextRow hides the name, like and reply views, shows the
 * player_comment_write string and puts the tap handler on the whole row. Events leave through
 * raise, so they reach the holder only when it is a BaseCommentCard.
 */
package com.iqiyi.qyplayercardview.model;

import android.content.Context;
import android.view.View;

import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.event.EditCommentEvent;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * The "write a comment" row at the top of the comment card. A tap opens the input when the user
 * is logged in (START_EDIT_COMMENT), else asks for login (START_COMMENT_FACE).
 */
public class PortraitCommentAddItemModel extends PortraitCommentRowModel {

	public PortraitCommentAddItemModel(CardStatistics statistics, CardModelHolder holder, Card card) {
		super(statistics, holder, card);
	}

	@Override
	public int getModelType() {
		return 113;
	}

	@Override
	public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin resourcesTool,
			IDependenceHandler dependenceHandler) {
		super.bindViewData(context, holder, resourcesTool, dependenceHandler);
		bindTextRow((RowHolder) holder, resourcesTool, "player_comment_write", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login state is read on each tap, not at bind time, so a login made after the
				// row was drawn counts without a rebind. Both the user info and its login response
				// must be non-null to count as logged in.
				boolean loggedIn = QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null;
				if (loggedIn) {
					raise(CommentEventType.START_EDIT_COMMENT, new EditCommentEvent(mCardModelHolder));
				} else {
					raise(CommentEventType.START_COMMENT_FACE, null);
				}
			}
		});
	}
}
