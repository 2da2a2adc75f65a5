package com.iqiyi.qyplayercardview.portraitcomment;

import com.iqiyi.qyplayercardview.event.EditCommentEvent;
import com.iqiyi.qyplayercardview.popup.CommentPopupListener;

/**
 * Sends the popup's text as a new comment in the holder the edit started from. Null text is
 * ignored.
 */
class AdVisibilityListener implements CommentPopupListener {
    final PortraitCommentCard owner;
    final EditCommentEvent editEvent;

    AdVisibilityListener(PortraitCommentCard owner, EditCommentEvent editEvent) {
        this.owner = owner;
        this.editEvent = editEvent;
    }

    @Override
    public void onSubmit(String result) {
        if (result != null) {
            owner.submitComment(editEvent == null ? null : editEvent.holder, result);
        }
    }

    @Override
    public void onCancel() {
    }
}
