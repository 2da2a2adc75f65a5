/*
 * Click listener for the other-space error view. It calls showContent(false), shows the loading
 * view, sets refresh state and reloads the first page, in that order.
 */
package org.velreren.android.video.ugc.fragments;

import android.view.View;

/**
 * 他人空间出错页的点击：收起出错页，重新取第一页
 */
class RetryClickListener implements View.OnClickListener {
    private final UgcOtherBaseFragment fragment;

    RetryClickListener(UgcOtherBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showContent(false);
        fragment.showLoadingView();
        fragment.setStateRefresh();
        fragment.loadFirstPage();
    }
}
