/*
 * Callback for reply sends from PortraitCommentCard.submitReply; it keeps the card but ignores the
 * result.
 */
package com.iqiyi.qyplayercardview.portraitcomment;

import org.velreren.android.corejar.thread.IDataTask;

class CommentSendCallback extends IDataTask.AbsOnAnyTimeCallBack {
    CommentSendCallback(PortraitCommentCard owner)
    {
        this.owner = owner;
    }
    final PortraitCommentCard owner;
    @Override
    public void onPostExecuteCallBack(Object... params) {
    }
}
