package com.velreren.android.comment;

import com.velreren.video.cardview.CommentCard;
import com.velreren.video.cardview.CommentViewState;
import com.velreren.video.cardview.ReplyCard;
import com.velreren.video.cardview.base.CardItem;

import org.velreren.android.corejar.QYVideoLib;
import org.teldetix.video.request.CommentRequest;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.basecore.card.model.item.CommentInfo;

/**
 * Posting comments and replies, and the local copy of a reply.
 */
public class CommentUtils {

    /**
     * ids: the topic id for a topic; for a video the album id (may be "") and the video id.
     */
    public static void postComment(String content, CommentType type, String... ids) {
        if (QYVideoLib.s_globalContext == null || content == null) {
            return;
        }
        String target = ids == null || ids.length == 0 ? "" : ids[ids.length - 1];
        IfaceDataTaskFactory.mSendCommentForTopicTask.todo(QYVideoLib.s_globalContext, "CommentUtils", null, content,
                (type == CommentType.TOPIC ? "topic_" : "video_") + target, QYVideoLib.getUserInfo().getAuthFromLoginResponse());
    }

    /**
     * Posts a reply to the comment the card shows (a reply card: to its reply, under its comment),
     * through the player page's reply request.
     */
    public static void postReply(CardItem item, String content) {
        if (QYVideoLib.s_globalContext == null || content == null) {
            return;
        }
        CommentInfo comment = null;
        String replyId = "";
        if (item instanceof CommentCard) {
            comment = ((CommentCard) item).state.comment;
        } else if (item instanceof ReplyCard) {
            comment = ((ReplyCard) item).state.comment;
            replyId = ((ReplyCard) item).state.commentId;
        }
        CommentRequest.sendReply(QYVideoLib.s_globalContext, null,
                new Object[] { comment == null ? "" : comment.contentId, replyId, content });
    }

    /**
     * Fills the local copy of a reply with its text, the time and the user (state is the replied
     * comment, may be null).
     */
    public static void fillReplyInfo(CommentInfo.replayInfo reply, String content, CommentViewState state) {
        reply.content = content;
        reply.addTime = System.currentTimeMillis() / 1000;
        reply.mainContentId = state == null ? null : state.commentId;
        CommentInfo.userInfo user = new CommentInfo.userInfo();
        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
            user.uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            user.uname = QYVideoLib.getUserInfo().getLoginResponse().uname;
            user.icon = QYVideoLib.getUserInfo().getLoginResponse().icon;
        } else {
            user.uname = "匿名用户";
            user.icon = "";
        }
        reply.mUserInfo = user;
    }
}
