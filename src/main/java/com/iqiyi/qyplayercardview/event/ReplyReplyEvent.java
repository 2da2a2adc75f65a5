package com.iqiyi.qyplayercardview.event;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.item.CommentInfo;

/**
 * A tap on a reply row: the reply, the comment it belongs to, the holder, and where the tap came
 * from.
 */
public class ReplyReplyEvent {
	public CardModelHolder holder;
	public CommentInfo.replayInfo reply;
	public CommentInfo parentComment;
	public String source;
	public Object[] extras;
}
