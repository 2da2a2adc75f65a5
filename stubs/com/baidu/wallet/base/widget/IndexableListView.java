// Stand-in for the wallet SDK's indexed list (com.baidu.wallet.base.widget): not the SDK; a ListView whose fling shows the index scroller.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class IndexableListView extends ListView {
    IndexScroller mScroller;
    private final GestureDetector gestureDetector;

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new IndexScroller(this);
        gestureDetector = new GestureDetector(context, new IndexableListFlingListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
