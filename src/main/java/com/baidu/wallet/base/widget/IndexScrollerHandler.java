package com.baidu.wallet.base.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages by branching on the scroller's mState and calling the scroller's access
 * helpers.
 */
class IndexScrollerHandler extends Handler {
    
    final IndexScroller scroller;
    
    IndexScrollerHandler(IndexScroller scroller) {
        super();
        this.scroller = scroller;
    }
    
    // Drives the fade-in / fade-out animation of the index bar
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (scroller.mState) {
        case 1:
            // At mAlphaRate 0.5 this passes 0.1, i.e. a fifth of the distance left to 1. Above 0.9
            // the rate is snapped to 1 and 2 is passed to access$7600.
            IndexScroller.access$7300(scroller, 0.2 * (1.0f - scroller.mAlphaRate));
            if (scroller.mAlphaRate > 0.9) {
                scroller.mAlphaRate = 1;
                IndexScroller.access$7600(scroller, 2);
            }
            scroller.mHostView.invalidate();
            // After the view is invalidated, 10 is passed to access$7700 in state 1 and in state
            // 3.
            IndexScroller.access$7700(scroller, 10);
            break;
        case 2:
            // State 2 only passes 3 to access$7600 and does nothing else.
            IndexScroller.access$7600(scroller, 3);
            break;
        case 3:
            // Passes a fifth of the current rate, so at 0.5 this is 0.1. Below 0.1 the rate is
            // snapped to 0 and 0 is passed to access$7600.
            IndexScroller.access$7900(scroller, 0.2 * scroller.mAlphaRate);
            if (scroller.mAlphaRate < 0.1) {
                scroller.mAlphaRate = 0;
                IndexScroller.access$7600(scroller, 0);
            }
            scroller.mHostView.invalidate();
            IndexScroller.access$7700(scroller, 10);
            break;
        default:
            break;
        }
    }
}
