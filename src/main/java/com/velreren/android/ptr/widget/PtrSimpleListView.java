/*
 * A ListView fills a FrameLayout, and a message TextView sits on top of it. dispatchTouchEvent
 * watches for a pull that starts at the list top; releasing far enough down calls autoRefresh. The
 * list's own scroll listener starts a load more when the last row shows. The flags refreshing and
 * loadingMore stop a second start until one of the complete/stop calls clears them.
 * onLoadMoreComplete and finishLoadMore clear only loadingMore, while the
 * stop/finish/onLoadComplete calls clear both. showMessage shows text on the main looper and hides
 * it after a delay.
 */
package com.velreren.android.ptr.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.android.ptr.internal.OnRefreshListener;
import com.velreren.android.ptr.internal.PullToRefreshListener;
import com.velreren.android.ptr.internal.RefreshListener;

/**
 * Pull-to-refresh list: a ListView in a frame. Pulling down past the top starts a refresh, reaching
 * the last row starts loading more (when enabled) once each time the list has grown or the user has
 * scrolled since the last load; both go to the OnRefreshListener and end with one
 * of the complete/stop calls, which may show a short message.
 */
public class PtrSimpleListView extends FrameLayout {
    /**
     * Pixels the finger must move down from a touch down at the top for a release to refresh. The
     * test is strict, so exactly 120 px does not refresh.
     */
    private static final int PULL_DISTANCE = 120;

    /**
     * Protected so subclasses such as PtrPinnedSectionListView can add headers to it directly.
     */
    protected final ListView listView;
    private final TextView messageView;
    /**
     * Main-looper handler that only carries the delayed hide of messageView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both refresh listeners can be set at once; each start calls this one first, then
     * refreshListener2.
     */
    private OnRefreshListener refreshListener;
    private RefreshListener refreshListener2;
    private PullToRefreshListener pullListener;
    /**
     * Outside scroll listener. It is stored and forwarded, not set on the list, because the list's
     * own listener drives load more.
     */
    private AbsListView.OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    /**
     * Load more stays off until setPullLoadEnable(true) or one of its aliases is called.
     */
    private boolean pullLoadEnabled = false;
    /**
     * Set by autoRefresh and cleared only by stopRefresh. While it is true, neither a refresh nor
     * a load more can start.
     */
    private boolean refreshing;
    private String pageName;
    /**
     * Set when a load more fires. Cleared by stopRefresh, onLoadMoreComplete or finishLoadMore;
     * until then the end of the list fires nothing.
     */
    private boolean loadingMore;
    /**
     * Y of the current touch down when it began at the list top, otherwise -1.
     */
    private float downY = -1;
    /**
     * Only ever set to true, on the first scroll that is not idle.
     */
    private boolean userScrolled;
    /**
     * Item count when load more last fired, or -1. With 20 rows, a load that adds nothing leaves
     * this at 20, so reaching the end again fires nothing until the count changes or a scroll
     * resets it to -1.
     */
    private int loadMoreAtCount = -1;

    public PtrSimpleListView(Context context) {
        this(context, null);
    }

    public PtrSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers.
        listView = createListView(context);
        listView.setId(View.generateViewId());
        // The list is added before the message, so the FrameLayout draws the message above the
        // rows.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 16, 0, 16);
        messageView.setVisibility(View.GONE);
        addView(messageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any touch scroll or fling counts as the user scrolling and allows a new load
                // more at the same item count.
                if (scrollState != SCROLL_STATE_IDLE) {
                    userScrolled = true;
                    loadMoreAtCount = -1;
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // totalItemCount includes header and footer rows. Example: first visible 6 plus 4
                // visible is 10, which reaches a total of 10, so load more fires.
                if (pullLoadEnabled && !loadingMore && !refreshing && totalItemCount > 0
                        && totalItemCount != loadMoreAtCount
                        && (userScrolled || loadsMoreWithoutScroll())
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Both flags are set before the listeners run, so an onScroll during the
                    // callbacks cannot fire a second load.
                    loadingMore = true;
                    loadMoreAtCount = totalItemCount;
                    if (refreshListener != null) {
                        refreshListener.onLoadMore();
                    }
                    if (refreshListener2 != null) {
                        refreshListener2.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Whether the next page loads as soon as the end of the list shows, before the user scrolled.
     */
    protected boolean loadsMoreWithoutScroll() {
        // Default true, so a short list whose end shows right after layout loads its next page at
        // once. Returning false waits for the first scroll.
        return true;
    }

    protected ListView createListView(Context context) {
        return new ListView(context);
    }

    public ListView getContentView() {
        return listView;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Adds a header view above the list rows.
     */
    public void addHeader(View header) {
        listView.addHeaderView(header);
    }

    public void addFooterView(View footer) {
        listView.addFooterView(footer);
    }

    /**
     * Room kept free under the last row (for a bar laid over the list's bottom).
     */
    public void setBottomOffset(int offset) {
        // Only the bottom padding changes. Turning clipping off lets rows draw into that padding
        // while scrolling.
        listView.setClipToPadding(false);
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), offset);
    }

    /**
     * Ends the refresh and shows msg for duration ms.
     */
    public void showResultMessage(String msg, long duration) {
        stopRefreshWithTip(msg, duration);
    }

    /**
     * Ends a load of the next page.
     */
    public void finishLoading() {
        // Goes through stopRefresh, so it also ends a running refresh, not only the load.
        onLoadComplete();
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener2 = listener;
    }

    /**
     * Told when the user starts and stops pulling the list down from its top.
     */
    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.pullListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollListener(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }

    /**
     * Name of the page the list shows (for its statistics).
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void bindAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void setListAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void bindItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setListItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void enableLoadMore(boolean enable) {
        setPullLoadEnable(enable);
    }

    public void setLoadMoreEnabled(boolean enable) {
        setPullLoadEnable(enable);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as if the user had pulled the list down.
     */
    public void autoRefresh() {
        // A second call while refreshing, from a pull or code, is ignored until stopRefresh runs.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Jumps the list back to its first row before the listeners reload it.
        listView.setSelection(0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (refreshListener2 != null) {
            refreshListener2.onRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down, up and cancel are looked at; moves and pointer actions pass straight through.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch counts as a pull only if the list is already at its top when the finger
                // goes down.
                downY = atTop() ? ev.getY() : -1;
                if (downY >= 0 && pullRefreshEnabled && pullListener != null) {
                    pullListener.onPullStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && pullRefreshEnabled && pullListener != null) {
                    pullListener.onPullEnd();
                }
                // atTop is checked again at release. Example: down at y 200 and up at 330 gives
                // 130 > 120, so the list refreshes; up at 320 gives 120, so it does not.
                if (downY >= 0 && pullRefreshEnabled && atTop() && ev.getY() - downY > PULL_DISTANCE) {
                    autoRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && pullRefreshEnabled && pullListener != null) {
                    pullListener.onPullEnd();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event always goes on to the list; this class never consumes touches and never moves
        // content itself.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * An empty list counts as at the top. Otherwise the first row must be position 0 and its top
     * must not sit above the list's top padding.
     */
    private boolean atTop() {
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    public void onRefreshComplete(String msg, long duration) {
        stopWithMessage(msg, duration);
    }

    public void onRefreshComplete(String msg, int duration) {
        stopWithMessage(msg, duration);
    }

    /**
     * Clears only the load flag; a running refresh stays marked.
     */
    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    public void finishLoadMore(String msg, int duration) {
        loadingMore = false;
        showMessage(msg, duration);
    }

    public void onLoadComplete() {
        stopRefresh();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    /**
     * Ends a running refresh and load more.
     */
    public void stopRefresh() {
        // Ends both states but leaves any message showing until its own timer hides it.
        refreshing = false;
        loadingMore = false;
    }

    public void stopRefresh(String msg, long duration) {
        stopWithMessage(msg, duration);
    }

    public void stopRefreshWithTip(String msg, long duration) {
        stopWithMessage(msg, duration);
    }

    /**
     * The flags are cleared even when msg is empty and no message shows.
     */
    public void stopWithMessage(String msg, long duration) {
        stopRefresh();
        showMessage(msg, duration);
    }

    /**
     * Shows msg over the top of the list for duration ms; an empty msg shows nothing.
     */
    public void showMessage(String msg, long duration) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
        // Drops a pending hide, so each new message gets its full duration.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageView.setVisibility(View.GONE);
            }
        }, duration > 0 ? duration : 1500);
    }
}
