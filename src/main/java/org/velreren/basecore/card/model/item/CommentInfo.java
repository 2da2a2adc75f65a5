/*
 * Serializable data holder for one comment, with no behavior: the nested static classes group the
 * author (userInfo with its verifyInfo), the target, the source, the counters, the attached
 * resources and the replies, and the comment holds one of each or, for replies, a list. Java
 * serialization of a CommentInfo also walks card, replySourceComment and every nested object,
 * since none of these fields is transient.
 */
package org.velreren.basecore.card.model.item;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecore.card.model.Card;

/**
 * One comment with its author, target, counters and replies.
 */
public class CommentInfo implements Serializable {
    /**
     * Kept separate from id below; the code sets neither from the other.
     */
    public String _id;
    /** Id and mentioned users when the item is a reply. */
    public String id;
    public String atNickNameUids;
    public String contentId;
    public String type;
    public String title;
    public String content;
    /** Seconds since the epoch. */
    public int addTime;
    public int playTime;
    public String status;
    public String voteInfo;
    public String ppsResourceInfo;
    public String location;
    public String customExt;
    public String voiceUrl;
    public String ugcVideoInfo;
    public boolean hasToped;
    /**
     * A separate count from mReplayInfoList; nothing here keeps it equal to the list's size.
     */
    public int orignalReplySize;
    public Card card;
    public userInfo mUserInfo;
    public targetInfo mTargetInfo;
    public sourceInfo mSourceInfo;
    public counterList mCounterList;
    public resourceInfo mResourceInfo;
    /**
     * Replies use replayInfo, a lighter shape than CommentInfo that reuses userInfo for the
     * author.
     */
    public List<replayInfo> mReplayInfoList;
    /** The comment this one replies to. */
    public CommentInfo replySourceComment;

    /**
     * Author data, used by both comments and their replies.
     */
    public static class userInfo implements Serializable {
        public String uid;
        public String suid;
        public String uname;
        public String gender;
        public String icon;
        public String profileUrl;
        public boolean subAccount;
        public verifyInfo verifyInfo;
    }

    public static class verifyInfo implements Serializable {
        public String iconUrl;
    }

    public static class targetInfo implements Serializable {
        public String text;
        public String title;
        public String videoUrl;
    }

    public static class sourceInfo implements Serializable {
        public String text;
        public String icon;
        public String link;
    }

    public static class counterList implements Serializable {
        public int forwards;
        public int replies;
        public int likes;
        public int downs;
    }

    public static class resourceInfo implements Serializable {
        public String tvId;
        public String qitanId;
        public String categoryId;
        public String imageInfo;
        public String videoInfo;
        public String roleInfo;
        public String mark;
        public String atUsers;
        public String detailUrl;
    }

    public static class replayInfo implements Serializable {
        public String id;
        public String content;
        public String appId;
        public String atNickNameUids;
        /**
         * A String here, while counterList.likes is an int, so a reply's likes need parsing before
         * any arithmetic.
         */
        public String likes;
        public String mainContentId;
        /** Seconds since the epoch. */
        public long addTime;
        public userInfo mUserInfo;
    }
}
