/*
 * Extends ListView with pull-to-refresh at the top and pull-to-load-more at the bottom.
 * onTouchEvent turns vertical drags into height changes of a HeaderWithSkin or FooterViewNew. On
 * release it either calls the RefreshListener's onRefresh or onLoadMore or just lets go, and
 * resetHeaderHeight or resetFooterHeight then starts a Scroller whose frames computeScroll applies
 * to whichever view scrollTarget names. The view is its own scroll listener and forwards events to
 * any listener set from outside; the footer joins the list only on the first setAdapter call, and
 * finishRefresh and finishLoadMore let the caller end a load.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.velreren.android.ptr.internal.RefreshListener;

import org.velreren.android.corejar.log.Logger;

@Deprecated
public class PagePullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Raw Y of the previous touch event, or -1 when no gesture is being tracked; the release
     * branch of onTouchEvent sets it back to -1.
     */
    private float startY = -1;

    public PagePullToRefreshListView(Context context) {
        super(context);
        initListView(context);
    }

    public PagePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView(context);
    }

    public PagePullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListView(context);
    }

    private Scroller scroller;
    private AbsListView.OnScrollListener externalScrollListener;
    private HeaderWithSkin headerView;
    
    private FooterViewNew footerView;

    /**
     * Picks which view computeScroll animates: 0 the header, 1 the footer, -1 before any reset has
     * run.
     */
    private int scrollTarget = -1;

    private boolean footerAutoShow = true;
    private boolean footerAdded = false;

    private boolean headerRefreshEnabled = true;
    private boolean headerRefreshing = false;

    private boolean footerEnabled = true;
    private boolean autoLoadMore = false;
    private boolean footerPullEnabled = true;
    private boolean footerLoading = false;

    private int totalItems;

    private RefreshListener refreshListener;

    private void resetHeaderHeight() {
        if (headerView == null) {
            return;
        }
        Logger.log("Ptr", "resetHeaderHeight, height: " + headerView.getVisibleHeight());
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        if (headerRefreshing && height <= headerView.getContentHeight()) {
            return;
        }
        // While refreshing, the header settles at its content height, otherwise it closes. For
        // example, visible 250 and content 100 while refreshing scrolls from 250 by -150 over 300
        // ms, and without a refresh by -250 to 0.
        int finalHeight = 0;
        if (headerRefreshing && height > headerView.getContentHeight()) {
            finalHeight = headerView.getContentHeight();
        }
        scrollTarget = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 300);
        invalidate();
    }

    private void updateHeaderHeight(float delta) {
        if (headerView == null) {
            return;
        }
        Logger.log("Ptr", "updateHeaderHeight:" + delta);
        // The header grows only while refreshing is enabled and idle; pull state 1 is set once it
        // is taller than its content, the same test the release branch uses to start a refresh.
        if (headerRefreshEnabled && !headerRefreshing) {
            headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
            if (headerView.getVisibleHeight() > headerView.getContentHeight()) {
                headerView.setPullState(1);
            } else {
                headerView.setPullState(0);
            }
        }
        if (headerRefreshing && headerView.getVisibleHeight() == 0) {
            finishRefresh();
        }
        setSelection(0);
    }

    private void initListView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers through super because this class's setOnScrollListener only stores an outside
        // listener; this keeps onScroll and onScrollStateChanged running.
        super.setOnScrollListener(this);

        headerView = new HeaderWithSkin(context);
        addHeaderView(headerView);

        // The footer is created here but added to the list only in setAdapter.
        footerView = new FooterViewNew(context);
        footerView.setContentVisibility(View.GONE);

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    void beginFooterLoad() {
        footerLoading = true;
        footerView.setState(2);
        triggerLoadMore();
    }

    private void resetFooterHeight() {
        if (footerView == null) {
            return;
        }

        Logger.log("Ptr", "reset Footer height, isLoading:" + footerLoading + " doAutoLoad: " + autoLoadMore
                + " vp: " + footerAutoShow);

        int height = footerView.getVisibleHeight();
        // height is how far to shrink: during a load, or with auto load, only the part above the
        // content height, so the footer settles at its content; otherwise the whole visible
        // height. E.g. visible 180 and content 100 while loading shrinks by 80; visible 80 shrinks
        // nothing, as height is not positive.
        if (footerLoading || autoLoadMore) {
            height = footerView.getVisibleHeight() - footerView.getContentHeight();
        } else if (!footerAutoShow) {
            height = footerView.getVisibleHeight();
        }

        if (height > 0) {
            scrollTarget = 1;
            scroller.startScroll(0, footerView.getVisibleHeight(), 0, -height, 300);
            invalidate();
        }
    }

    private void updateFooterHeight(float delta) {
        if (footerView == null) {
            return;
        }
        Logger.log("Ptr", "updateFooterHeight:" + delta);

        if (!footerEnabled && !footerPullEnabled) {
            return;
        }
        // delta arrives already inverted by onTouchEvent, so an upward drag makes it positive and
        // grows the footer.
        int height = footerView.getVisibleHeight() + (int) delta;
        if (footerEnabled && (footerAutoShow || height >= footerView.getContentHeight())) {
            footerView.setContentVisibility(View.VISIBLE);
        } else {
            footerView.setContentVisibility(View.GONE);
        }
        // State 1 means the footer is more than 50 taller than its content, e.g. content 100 and
        // height 151; releasing in that state starts a load in onTouchEvent.
        if (footerEnabled && !footerLoading) {
            if (height > (footerView.getContentHeight() + 50)) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setVisibleHeight(height);
    }

    public void setHeaderState(int state) {
        this.getHeaderView().setState(state);
    }

    private void triggerRefresh() {
        if (headerRefreshEnabled && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void triggerLoadMore() {
        if (footerEnabled && refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    public void showFooterMessage(String msg, int delayMilli) {
        if (footerView == null) {
            return;
        }
        footerView.showMessage(msg);
        postDelayed(new FooterMessageTask(this), delayMilli);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the scroller is active; postInvalidate asks for the next frame
        // until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                if (headerView != null) {
                    headerView.setVisibleHeight(scroller.getCurrY());
                }
            } else {
                if (footerView != null) {
                    footerView.setVisibleHeight(scroller.getCurrY());
                    if (footerView.getVisibleHeight() < footerView.getContentHeight() && !footerAutoShow) {
                        footerView.setContentVisibility(View.GONE);
                    }
                }
            }

            postInvalidate();
        }
        super.computeScroll();
    }

    public void finishRefresh() {
        // The flag is cleared before resetHeaderHeight so the header closes fully instead of
        // stopping at its content height.
        headerRefreshing = false;
        if (headerView == null) {
            return;
        }
        headerView.onRefreshComplete();
        resetHeaderHeight();
    }

    public void setFooterEnabled(boolean enabled) {
        this.footerEnabled = enabled;

        if (footerView == null) {
            return;
        }
        footerView.setContentVisibility(enabled ? View.VISIBLE : View.GONE);
        if (!this.footerEnabled) {
            footerView.setVisibleHeight(0);
            footerView.setOnClickListener(null);
        } else {
            if (footerAutoShow) {
                footerView.setVisibleHeight(footerView.getContentHeight());
            } else {
                footerView.setVisibleHeight(0);
            }
            footerLoading = false;
            footerView.setState(0);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    public void finishLoadMore() {
        // Cleared before resetFooterHeight so the footer collapses to 0, unless autoLoadMore keeps
        // it at its content height.
        footerLoading = false;
        if (footerView == null) {
            return;
        }
        footerView.setState(0);
        resetFooterHeight();
    }

    public HeaderWithSkin getHeaderView() {
        return headerView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        totalItems = totalItemCount;
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        if (autoLoadMore && getLastVisiblePosition() == getCount() - 1) {
            resetFooterHeight();
            beginFooterLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Picks up a start position when the first event seen in a gesture is not ACTION_DOWN, so
        // the first move doesn't measure from -1.
        if (startY == -1) {
            startY = ev.getRawY();
        }
        Logger.log("Ptr", "--Touch Event Start--");
        switch (ev.getAction()) {
            // Every action other than down and move, such as up or cancel, counts as a release.
            default:
                startY = -1;
                if (getFirstVisiblePosition() == 0 && headerView.getVisibleHeight() > 0) {
                    // headerRefreshing is set before resetHeaderHeight so the header stops at its
                    // content height while the refresh runs.
                    if (headerRefreshEnabled && headerView.getVisibleHeight() > headerView.getContentHeight()) {
                        headerRefreshing = true;
                        headerView.setPullState(2);
                        triggerRefresh();
                    }
                    resetHeaderHeight();
                } else {
                    if (!(footerView.getVisibleHeight() <= 0)) {
                        Logger.log("Ptr",
                                "release, enable? " + footerEnabled + " would load? "
                                        + (footerView.getVisibleHeight() > (footerView.getContentHeight() + 50)));
                        // beginFooterLoad runs before resetFooterHeight so the footer, now
                        // loading, settles at its content height instead of closing.
                        if (footerView.getState() == 1) {
                            beginFooterLoad();
                        }
                        resetFooterHeight();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float tryY = ev.getRawY();
                // delta is the movement since the previous event, and it is divided by 1.8 to
                // resist the drag: a 90 px pull down grows the header by 50.
                float delta = tryY - startY;
                startY = tryY;
                Logger.log("Ptr", "first: " + getFirstVisiblePosition() + " last: " + getLastVisiblePosition());
                Logger.log("Ptr", "header: " + headerView.getVisibleHeight() + " " + delta);
                if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || delta > 0)) {
                    updateHeaderHeight(delta / 1.8f);
                } else if (!footerLoading && getLastVisiblePosition() == totalItems - 1
                        && (footerView.getVisibleHeight() > 0 || delta < 0)) {
                    updateFooterHeight(-delta / 1.8f);
                }
                break;
        }
        Logger.log("Ptr", "--Touch Event End--");
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Older ListView versions accept footers only before an adapter is set, so the footer goes
        // in first, once, guarded by footerAdded.
        if (!footerAdded) {
            addFooterView(footerView);
            footerAdded = true;
            if (!footerAutoShow) {
                footerView.setVisibleHeight(0);
            }
        }
        super.setAdapter(adapter);
    }
    
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores rather than replaces, so this view stays the registered scroll listener and
        // forwards each event to this one.
        this.externalScrollListener = listener;
    }
}
