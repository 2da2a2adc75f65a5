package com.baidu.wallet.base.widget;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

/**
 * Shows the list's index scroller whenever a fling is detected. The fling result is left to the
 * base SimpleOnGestureListener.
 */
class IndexableListFlingListener extends SimpleOnGestureListener {
    
    final IndexableListView view;
    
    IndexableListFlingListener(IndexableListView view) {
        super();
        this.view = view;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // mScroller may be null, and then the fling is only passed on to the base listener.
        if (view.mScroller != null) {
            view.mScroller.show();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
