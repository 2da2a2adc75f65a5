package com.iqiyi.qyplayercardview.event;

import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.item.CommentInfo;

/**
 * A tap on a comment row: the comment, the holder it is listed in, its like count and icon, and
 * where the tap came from.
 */
public class CommentItemEvent {
	public CardModelHolder holder;
	public CommentInfo comment;
	public TextView likeCountView;
	public ImageView likeIcon;
	public String source;
	public Object[] extras;
}
