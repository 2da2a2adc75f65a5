// Stand-in for the wallet SDK's pull-to-refresh container (com.baidu.wallet.base.widget): not the SDK. It
// holds a "last updated" header over the refreshable view and asks its listener for the next page when
// the list is scrolled to its end; there is no drag gesture.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    protected final TextView headerLabel;
    protected final T refreshableView;
    protected OnRefreshListener refreshListener;
    protected boolean pullLoadEnabled;
    protected boolean scrollLoadEnabled;
    protected boolean hasMoreData = true;
    protected boolean pullingUp;
    private int headerHeight;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLabel = new TextView(context);
        headerLabel.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        getViewTreeObserver().addOnGlobalLayoutListener(new PullToRefreshLayoutListener(this));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** There is no pull-down here: nothing to enable. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLabel.setText(label);
    }

    public void onPullDownRefreshComplete() {
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
    }

    /** Asks the listener for the next page, once at a time, while there is more. */
    protected void startLoading() {
        if (pullingUp || !hasMoreData || refreshListener == null || !(scrollLoadEnabled || pullLoadEnabled)) {
            return;
        }
        pullingUp = true;
        refreshListener.onPullUpToRefresh(this);
    }

    static void access$7300(PullToRefreshBase base) {
        base.headerHeight = base.headerLabel.getHeight();
    }
}
