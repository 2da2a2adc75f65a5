/*
 * Passes text submitted in the comment popup to the owning card as a reply under the comment
 * carried by the event.
 */
package com.iqiyi.qyplayercardview.portraitcomment;

import com.iqiyi.qyplayercardview.event.CommentItemEvent;
import com.iqiyi.qyplayercardview.popup.CommentPopupListener;

class CommentReplyCallback implements CommentPopupListener{
    final CommentItemEvent commentHolder;
    final PortraitCommentCard owner;

    CommentReplyCallback(PortraitCommentCard owner,CommentItemEvent commentHolder){
        this.owner = owner;
        this.commentHolder = commentHolder;
    }

    @Override
    public void onSubmit(String result) {
        // A null result posts nothing, and cancel does nothing either.
        if(result != null){
            owner.submitReply(commentHolder.holder, commentHolder.comment, result);
        }
    }

    @Override
    public void onCancel() {
    }
}
