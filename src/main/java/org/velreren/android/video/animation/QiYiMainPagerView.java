/*
 * Frame layout that shows only the child at currentPage and sets the others to GONE. A horizontal
 * fling seen while intercepting touches moves one page forward (leftward fling) or back (rightward
 * fling). setCurrentPage clamps the index to the children and notifies the OnPageSwitchListener
 * only when the page really changes. Adding a child reapplies visibility, so a new child stays
 * hidden unless it sits at the current index.
 */
package org.velreren.android.video.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of its child views at a time; a horizontal fling moves to the next or previous one.
 */
public class QiYiMainPagerView extends FrameLayout {

    private OnPageSwitchListener listener;

    private int currentPage;

    private final GestureDetector detector;

    public QiYiMainPagerView(Context context) {
        this(context, null);
    }

    public QiYiMainPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Returning false for mostly vertical flings leaves them unhandled, so no page
                // change happens.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A negative velocityX is a leftward fling and gives the next page. With 3
                // children on page 2, the result 3 is clamped back to 2 and no callback fires.
                setCurrentPage(velocityX < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public void setOnPageSwitchListener(OnPageSwitchListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Shows page index (clamped to the children) and tells the listener when it changed.
     */
    public void setCurrentPage(int index) {
        int count = getChildCount();
        // With no children there is nothing to show, and currentPage is left unchanged.
        if (count == 0) {
            return;
        }
        int page = Math.max(0, Math.min(index, count - 1));
        // The comparison is made before assignment, so a repeat of the same page, or a fling
        // clamped at either end, notifies nobody.
        boolean changed = page != currentPage;
        currentPage = page;
        showCurrent();
        if (changed && listener != null) {
            listener.onSortChanged(page);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentPage ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the detector reports a fling, the event is intercepted, taking the rest of the
        // gesture away from the children.
        return detector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }
}
