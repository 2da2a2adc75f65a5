package com.iqiyi.qyplayercardview.portraitcomment;

import org.velreren.android.corejar.thread.IDataTask;

/**
 * Callback for SendCommentTask. It does nothing with the result: the comment is already shown
 * (or an auditing tip was given) before sending.
 */
class SendCommentCallback extends IDataTask.AbsOnAnyTimeCallBack {
    final PortraitCommentCard owner;

    SendCommentCallback(PortraitCommentCard owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecuteCallBack(Object... params) {
    }
}
