package com.baidu.wallet.base.widget;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

/**
 * Runs access$7300 on the pull-to-refresh view after its first global layout and then unregisters
 * itself, so later layouts do not call it again.
 */
class PullToRefreshLayoutListener implements OnGlobalLayoutListener {
    
    final PullToRefreshBase base;
    
    PullToRefreshLayoutListener(PullToRefreshBase base) {
        this.base = base;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        PullToRefreshBase.access$7300(base);
        // Removing the listener inside the callback is what limits it to a single run.
        base.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
