/*
 * Shared base of the comment card's rows. Subclasses call bindViewData through super and then fill
 * the RowHolder taken from the single player_comment_row layout that createView inflates.
 * Text-only rows go through bindTextRow. Row taps leave through raise, which forwards to the
 * holder's onInnerEvent only when the holder is a BaseCommentCard and otherwise reports the event
 * as not handled.
 */
package com.iqiyi.qyplayercardview.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.portraitcomment.BaseCommentCard;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * Base of the comment card's rows: one row layout (name, like, reply, text) and event delivery to
 * the comment card that holds the row.
 */
abstract class PortraitCommentRowModel extends AbstractCardModel {
	protected final Card card;
	/**
	 * Stays false until setFirstItem is called.
	 */
	protected boolean firstItem = false;

	static class RowHolder extends AbstractCardModel.ViewHolder {
		final TextView nameText;
		final ImageView likeIcon;
		final TextView likeCount;
		final TextView replyText;
		final TextView contentText;

		/**
		 * Each view is found by its id name through resourcesTool. The layout must hold all five
		 * ids, because the row models use these fields without null checks.
		 */
		RowHolder(View itemView, ResourcesToolForPlugin resourcesTool) {
			super(itemView, resourcesTool);
			nameText = (TextView) itemView.findViewById(resourcesTool.getResourceIdForID("comment_user_name"));
			likeIcon = (ImageView) itemView.findViewById(resourcesTool.getResourceIdForID("comment_like_icon"));
			likeCount = (TextView) itemView.findViewById(resourcesTool.getResourceIdForID("comment_like_count"));
			replyText = (TextView) itemView.findViewById(resourcesTool.getResourceIdForID("comment_reply"));
			contentText = (TextView) itemView.findViewById(resourcesTool.getResourceIdForID("comment_content"));
		}
	}

	PortraitCommentRowModel(CardStatistics statistics, CardModelHolder holder, Card card) {
		super(statistics, holder);
		this.card = card;
	}

	public void setFirstItem(boolean firstItem) {
		this.firstItem = firstItem;
	}

	public boolean isFirstItem() {
		return firstItem;
	}

	/** Hands a row event to the comment card. */
	protected boolean raise(CommentEventType type, Object data) {
		if (mCardModelHolder instanceof BaseCommentCard) {
			return ((BaseCommentCard) mCardModelHolder).onInnerEvent(type, data);
		}
		// Any other holder type drops the event and returns false.
		return false;
	}

	/**
	 * A row of one line of text (the string named textName, when it exists) that runs click on a tap;
	 * name, like and reply are hidden.
	 */
	protected void bindTextRow(RowHolder row, ResourcesToolForPlugin resourcesTool, String textName,
			View.OnClickListener click) {
		row.nameText.setText("");
		row.likeIcon.setVisibility(View.GONE);
		row.likeCount.setVisibility(View.GONE);
		row.replyText.setVisibility(View.GONE);
		// A name that resolves to no id (0 or less) leaves the content text as it was.
		int text = resourcesTool.getResourceIdForString(textName);
		if (text > 0) {
			row.contentText.setText(text);
		}
		// The listener goes on the root view, so a tap anywhere on the row runs it.
		row.mRootView.setOnClickListener(click);
	}

	@Override
	public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
		// Inflated with a null parent, so the parent's layout parameters are not applied to the
		// layout root.
		return LayoutInflater.from(parent.getContext()).inflate(resourcesTool.getResourceIdForLayout("player_comment_row"), null);
	}

	@Override
	public AbstractCardModel.ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
		return new RowHolder(view, resourcesTool);
	}
}
