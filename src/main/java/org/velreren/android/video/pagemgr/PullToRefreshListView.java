package org.velreren.android.video.pagemgr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.velreren.android.ptr.widget.PtrSimpleListView;

/**
 * The pull-to-refresh list of a UIPageWrapPullToRefresh page, with the names those pages use:
 * pull down refreshes, pull up (or reaching the end while auto load is on) loads more.
 */
public class PullToRefreshListView extends PtrSimpleListView {

    private boolean autoLoadEnabled = true;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopLoading() {
        onRefreshComplete();
    }

    public void completeRefresh() {
        onRefreshComplete();
    }

    public void completeRefreshWithTip(String tip, long duration) {
        stopRefreshWithTip(tip, duration);
    }

    public void setPullDownEnabled(boolean enabled) {
        setPullRefreshEnable(enabled);
    }

    public void setPullUpEnabled(boolean enabled) {
        setPullLoadEnable(enabled);
    }

    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    public void setAutoLoadEnable(boolean enabled) {
        setAutoLoadEnabled(enabled);
    }

    /**
     * With auto load off, the next page loads only after the user scrolled to the end.
     */
    @Override
    protected boolean loadsMoreWithoutScroll() {
        return autoLoadEnabled;
    }

    public void setBottomPadding(int padding) {
        setBottomOffset(padding);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        bindItemClickListener(listener);
    }
}
