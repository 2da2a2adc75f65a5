package com.velreren.video.cardview.data;

import org.velreren.basecore.card.model.item.CommentInfo;

/**
 * Comment fields of one comment block: the comment or reply shown, the comment it belongs to,
 * and the reply counts used to pick the reply background.
 */
public class CommentData {
    public boolean expanded;
    /** The reply shown (reply rows). */
    public CommentInfo.replayInfo comment;
    public CommentInfo parentComment;
    public int replyCount;
    public int totalReplyCount;
}
