// Stand-in for the wallet SDK's list index scroller (com.baidu.wallet.base.widget): not the SDK. It fades in
// when shown and out after a while; IndexScrollerHandler drives the fade.
package com.baidu.wallet.base.widget;

import android.view.View;

public class IndexScroller {
    static final int STATE_HIDDEN = 0;
    static final int STATE_SHOWING = 1;
    static final int STATE_SHOWN = 2;
    static final int STATE_HIDING = 3;

    int mState = STATE_HIDDEN;
    float mAlphaRate;
    final View mHostView;
    private final IndexScrollerHandler handler = new IndexScrollerHandler(this);

    public IndexScroller(View hostView) {
        this.mHostView = hostView;
    }

    public void show() {
        if (mState == STATE_HIDDEN) {
            setState(STATE_SHOWING);
        } else if (mState == STATE_HIDING) {
            setState(STATE_HIDING);
        }
    }

    public void hide() {
        if (mState == STATE_SHOWN) {
            setState(STATE_HIDING);
        }
    }

    private void setState(int state) {
        mState = state;
        handler.removeMessages(0);
        switch (state) {
            case STATE_HIDDEN:
                mHostView.invalidate();
                break;
            case STATE_SHOWING:
                mAlphaRate = 0;
                fade(0);
                break;
            case STATE_SHOWN:
                handler.sendEmptyMessageDelayed(0, 3000);
                break;
            case STATE_HIDING:
                mAlphaRate = 1;
                fade(3000);
                break;
            default:
                break;
        }
    }

    private void fade(long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    static void access$7300(IndexScroller scroller, double delta) {
        scroller.mAlphaRate += delta;
    }

    static void access$7600(IndexScroller scroller, int state) {
        scroller.setState(state);
    }

    static void access$7700(IndexScroller scroller, long delay) {
        scroller.fade(delay);
    }

    static void access$7900(IndexScroller scroller, double delta) {
        scroller.mAlphaRate -= delta;
    }
}
