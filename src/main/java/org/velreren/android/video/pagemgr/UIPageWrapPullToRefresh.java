package org.velreren.android.video.pagemgr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velreren.android.ptr.internal.OnRefreshListener;
import com.velreren.video.R;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * A page whose content is a pull-to-refresh list (id wrap_pull_list in the page's layout).
 * initViews finds the root and the list (under both names the pages use); initPullRefresh
 * sends pulls to onRefresh and onLoadMore. setLoginState shows a login hint above the list while
 * logged out.
 */
public class UIPageWrapPullToRefresh extends BaseUIPage {

    public View rootView;
    public View mRootView;
    public PullToRefreshListView pullView;
    public PullToRefreshListView mListView;
    private TextView loginHint;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
    }

    /**
     * Finds the root view and the list. Subclasses call super first.
     */
    protected void initViews() {
        if (rootView == null) {
            rootView = getView();
        }
        if (mRootView == null) {
            mRootView = rootView;
        }
        View root = rootView != null ? rootView : mRootView;
        if (root != null) {
            pullView = (PullToRefreshListView) root.findViewById(R.id.wrap_pull_list);
            mListView = pullView;
        }
    }

    protected void initPullRefresh() {
        if (pullView == null) {
            return;
        }
        pullView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                UIPageWrapPullToRefresh.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                UIPageWrapPullToRefresh.this.onLoadMore();
            }
        });
    }

    protected void initPullToRefresh() {
        initPullRefresh();
    }

    /** A pull down; by default the same as onPullRefresh. */
    protected void onRefresh() {
        onPullRefresh();
    }

    protected void onPullRefresh() {
    }

    protected void onLoadMore() {
    }

    /**
     * Statistics source of the page's list items: the from-type as text.
     */
    protected String getForStatistics(int fromType) {
        return String.valueOf(fromType);
    }

    /**
     * Logged out: a hint above the list offers to log in (login and back, result to this page).
     */
    protected void setLoginState(boolean isLogin) {
        if (pullView == null || mActivity == null) {
            return;
        }
        if (loginHint == null && !isLogin && pullView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) pullView.getParent();
            loginHint = new TextView(mActivity);
            loginHint.setText("登录后可在多设备同步");
            loginHint.setTextColor(0xff46b035);
            int pad = (int) (10 * mActivity.getResources().getDisplayMetrics().density);
            loginHint.setPadding(pad, pad, pad, pad);
            loginHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PhoneAccountActivity.class);
                    intent.putExtra("actionid", 1);
                    startActivityForResult(intent, 1234);
                }
            });
            parent.addView(loginHint, parent.indexOfChild(pullView));
        }
        if (loginHint != null) {
            loginHint.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        }
    }
}
