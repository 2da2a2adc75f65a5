package com.velreren.video.cardview;

import java.util.Map;

import org.velreren.basecore.card.model.item.CommentInfo;

/**
 * What a comment card shows of its comment.
 */
public class CommentFields {
    public CommentInfo comment;
    /** Comments of the page by id. */
    public Map<String, Object> extras;
    public String iconUrl;
    public String userName;
    public String userId;
    public String content;
    public String likeCount;
    /** Seconds since the epoch. */
    public int addTime;
    public int position;
    public boolean topped;
    public boolean inputBoxEnabled = true;
}
