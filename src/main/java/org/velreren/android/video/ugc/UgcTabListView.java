/*
 * Wraps a pull-to-refresh list and lays one full-size tip TextView over it for loading, empty and
 * error text. The base class gets one wrapper listener at construction. The host's refresh and
 * load-more listeners are kept in fields and reached through that wrapper, so they can be replaced
 * or released later. A tap on the tip calls the retry listener only when one is set. Showing the
 * loading or empty tip clears that listener, so those tips ignore taps. setLoadState decides
 * whether the tip shows loading, stays as it is, or hides.
 */
package org.velreren.android.video.ugc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velreren.android.ptr.internal.OnRefreshListener;
import com.velreren.android.ptr.widget.PtrSimpleListView;

/**
 * 个人空间标签页的列表：下拉刷新、上拉加载更多，另有一层提示（加载中、空、出错后点此重试）。
 * 加载更多交给 setOnLoadMoreListener 的监听，重试交给 setOnRetryListener/setRetryCallback 的点击。
 */
public class UgcTabListView extends PtrSimpleListView {

    /**
     * One tip view serves all messages; its text and the retry listener together decide what a tap
     * does.
     */
    private final TextView tipView;
    private String userId;
    private OnRefreshListener refreshListener;
    private OnRefreshListener loadMoreListener;
    /**
     * Set only by setOnRetryListener; showLoading, showEmptyResult and release clear it.
     */
    private View.OnClickListener retryListener;
    private LoadState loadState = LoadState.IDLE;
    /**
     * When false, a pull ends at once without calling the refresh listener.
     */
    private boolean refreshEnabled = true;

    public UgcTabListView(Context context) {
        this(context, null);
    }

    public UgcTabListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(0xff999999);
        tipView.setVisibility(GONE);
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    // The tip hides before the retry runs, so a tip that the retry shows, such as
                    // the loading text, stays visible.
                    View.OnClickListener listener = retryListener;
                    hideTip();
                    listener.onClick(v);
                }
            }
        });
        // Added as a direct child that covers the whole view, and brought to the front whenever it
        // is shown, so it sits over the list.
        addView(tipView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 下拉刷新的头部是列表的第一个头部，页面自己的头部加在它之后
        getContentView().addHeaderView(new View(context), null, false);
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When refresh is disabled or no listener is set, the pull is completed at once.
                if (refreshEnabled && refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    onRefreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // A separate load-more listener takes precedence; otherwise the refresh listener's
                // own onLoadMore is called.
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                } else if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets the same field as setUserId.
     */
    public void setUid(String uid) {
        this.userId = uid;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Overridden so callers set only the inner listener; the wrapper given to super stays in
     * place.
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnRefreshListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        // Both the base class's pull gesture and the wrapper's check follow this flag.
        setPullRefreshEnable(enabled);
    }

    /** 出错后点提示重试 */
    public void setOnRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
        // Setting a retry listener also shows the error tip at once.
        showTipText("加载失败，点击重试");
    }

    public void setRetryCallback(View.OnClickListener callback) {
        setOnRetryListener(callback);
    }

    public void setLoadState(LoadState state) {
        this.loadState = state == null ? LoadState.IDLE : state;
        // LOADING and REFRESH show the loading tip, RETRY leaves the current tip (for example the
        // error text with its listener), and IDLE, LOAD_MORE and END hide it. A null state counts
        // as IDLE.
        if (loadState == LoadState.LOADING || loadState == LoadState.REFRESH) {
            showLoading();
        } else if (loadState != LoadState.RETRY) {
            hideTip();
        }
    }

    /** 同 setLoadState；已结束且列表为空时显示 hintId 的提示 */
    public void setLoadStateWithHint(LoadState state, int hintId) {
        setLoadState(state);
        // The hint appears only after END, with an adapter that reports empty and a non-zero hint
        // id; otherwise the result of setLoadState stands.
        if (state == LoadState.END && getContentView().getAdapter() != null && getContentView().getAdapter().isEmpty()
                && hintId != 0) {
            showTipText(getContext().getString(hintId));
        }
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public void showLoading() {
        // Clearing the listener makes the loading tip ignore taps.
        retryListener = null;
        showTipText("正在加载…");
    }

    /** 结束刷新；strId 不为 0 时显示这条提示 */
    public void stopLoading(int strId) {
        hideTip();
        if (strId != 0) {
            // The message shows for 700 ms through stopRefreshWithTip.
            stopRefreshWithTip(getContext().getString(strId), 700L);
        } else {
            onRefreshComplete();
        }
    }

    /** 没有数据：显示 strId 的提示（0 时不显示文字） */
    public void showEmptyResult(int strId, int actionText) {
        onRefreshComplete();
        retryListener = null;
        // A zero id still shows the tip view with empty text, covering the list, and the tip
        // ignores taps.
        showTipText(strId == 0 ? "" : getContext().getString(strId));
    }

    /** 结束刷新，strId 不为 0 时短暂显示这条提示 */
    public void showTip(int strId) {
        stopLoading(strId);
    }

    /** 结束刷新并短暂显示这条提示 */
    @Override
    public void showMessage(String msg, long duration) {
        // Ends the refresh before the base class shows the message for the given duration.
        stopRefresh();
        super.showMessage(msg, duration);
    }

    /** 适配器已建好：去掉加载中的提示 */
    public void onAdapterCreated() {
        // An error tip with a retry listener stays up; a loading or empty tip, which has none, is
        // removed.
        if (retryListener == null) {
            hideTip();
        }
    }

    public void onPause() {
        // Only ends any running refresh; the listeners and the tip stay as they are.
        onRefreshComplete();
    }

    public void pause() {
        onPause();
    }

    /**
     * Drops all three listeners; the wrapper stays on the base class and from then on only
     * completes pulls.
     */
    public void release() {
        refreshListener = null;
        loadMoreListener = null;
        retryListener = null;
    }

    private void showTipText(String text) {
        tipView.setText(text);
        tipView.setVisibility(VISIBLE);
        // bringToFront keeps the tip above list children added after it.
        tipView.bringToFront();
    }

    private void hideTip() {
        tipView.setVisibility(GONE);
    }
}
