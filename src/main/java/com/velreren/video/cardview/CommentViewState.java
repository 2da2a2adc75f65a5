/*
 * Plain holder, with public fields and no logic, for the values ReplyCard copies from a reply and
 * then shows.
 */
package com.velreren.video.cardview;

import java.util.Map;

import org.velreren.basecore.card.model.item.CommentInfo;

public class CommentViewState {
    public String avatarUrl;
    public String userName;
    public String content;
    public long addTime;
    public String commentId;
    public String userId;
    public int floorLevel;
    public CommentInfo comment;
    public String atNickNameUids;
    public int replyCount;
    public int totalReplyCount;
    public Map<String, Object> extras;
    /**
     * Starts true, and ReplyCard only ever sets it to false.
     */
    public boolean inputBoxEnabled = true;

    public CommentViewState() {
    }
}
