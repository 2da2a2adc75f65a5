/*
 * Turns text submitted in the comment popup into a reply addressed to another reply and hands it
 * to the owning card as a reply under the parent comment.
 */
package com.iqiyi.qyplayercardview.portraitcomment;

import com.iqiyi.qyplayercardview.event.ReplyReplyEvent;
import com.iqiyi.qyplayercardview.popup.CommentPopupListener;

import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.utils.ResourcesTool;

class ReplyToReplyCallback implements CommentPopupListener{
    final CommentInfo.replayInfo replyInfo;
    final ReplyReplyEvent replyHolder;
    final PortraitCommentCard owner;

    ReplyToReplyCallback(PortraitCommentCard owner, CommentInfo.replayInfo replyInfo, ReplyReplyEvent replyHolder){
        this.owner = owner;
        this.replyInfo = replyInfo;
        this.replyHolder = replyHolder;
    }

    @Override
    public void onSubmit(String result) {
        if(result != null){
            // The text gets the same localized tip, full-width colon and @name used as the popup
            // hint, so input ok to user1 is sent as tip, colon, @user1, a space, then ok.
            String message=this.owner.context.getString(ResourcesTool.getResourceIdForString("reply_head_tip")) + "："+ "@" +replyInfo.mUserInfo.uname + " " + result;
            owner.submitReply(replyHolder.holder, replyHolder.parentComment, message);
        }

    }

    @Override
    public void onCancel() {
    }
}
