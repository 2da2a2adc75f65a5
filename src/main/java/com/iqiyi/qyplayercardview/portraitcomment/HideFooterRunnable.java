package com.iqiyi.qyplayercardview.portraitcomment;

import com.iqiyi.qyplayercardview.event.PortraitCardViewHolder;

/**
 * Hides the list footer a while after "no more comments" was shown, and lets page loads start
 * again.
 */
class HideFooterRunnable implements Runnable {
    final PortraitCommentCard owner;
    final PortraitCardViewHolder holder;

    HideFooterRunnable(PortraitCommentCard owner, PortraitCardViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        owner.pendingHide = false;
        owner.setLoadingVisibility(false, false, holder);
    }
}
