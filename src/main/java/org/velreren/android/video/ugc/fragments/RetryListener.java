/*
 * Click listener for my-space tabs that sets refresh state and calls refresh; unlike a pull-down,
 * it leaves the refreshing flag untouched.
 */
package org.velreren.android.video.ugc.fragments;

import android.view.View;

/**
 * 我的空间加载失败后点提示：重新取第一页
 */
class RetryListener implements View.OnClickListener {
    private final UgcMyBaseFragment fragment;

    RetryListener(UgcMyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setStateRefresh();
        fragment.refresh();
    }
}
