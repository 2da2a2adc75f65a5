/*
 * Tracks one touch at a time from the events the activity passes in. ACTION_DOWN records where and
 * when the touch began, and ACTION_UP measures the movement against density-scaled thresholds
 * before finishing the activity. ACTION_CANCEL drops the touch. Events must arrive in order,
 * because the handler keeps state between a down and its up.
 */
package com.velreren.video;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.velreren.video.base.BaseActivity;

/**
 * Swipe-back of an activity: a fast swipe to the right that starts near the left edge closes the
 * activity (when a BaseActivity allows it with canScollFinish).
 */
public class TouchEventHandler {
    private final Activity activity;
    private final float edge;
    private final float minDistance;
    /**
     * -1 means no swipe is being tracked: the touch began outside the left edge, or its up or
     * cancel has already been handled.
     */
    private float downX = -1;
    private float downY;
    private long downTime;

    public TouchEventHandler(Activity activity) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        this.edge = 40 * density;
        // At density 3 the edge is 120 px and the minimum distance is 300 px, unless the system
        // touch slop is larger.
        this.minDistance = Math.max(100 * density, ViewConfiguration.get(activity).getScaledTouchSlop());
    }

    /**
     * True when ev finished a swipe-back and the activity is closing.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX() <= edge ? ev.getX() : -1;
                downY = ev.getY();
                downTime = ev.getEventTime();
                return false;
            case MotionEvent.ACTION_UP:
                if (downX < 0) {
                    return false;
                }
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                long dt = ev.getEventTime() - downTime;
                downX = -1;
                boolean allowed = !(activity instanceof BaseActivity) || ((BaseActivity) activity).canScollFinish();
                // Example at density 2: a swipe from x=30 to x=260 in 500 ms with 40 px vertical
                // drift gives dx 230 > 200 and > 80, so the activity finishes.
                if (allowed && dx > minDistance && dx > 2 * dy && dt < 800) {
                    activity.finish();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                return false;
            default:
                return false;
        }
    }
}
