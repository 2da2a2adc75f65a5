/*
 * Click listener for other-space tabs that puts the fragment in refresh state and reloads the
 * first page, leaving the current content visible.
 */
package org.velreren.android.video.ugc.fragments;

import android.view.View;

/**
 * 他人空间已有数据时加载失败，点提示重新取第一页
 */
class RetryCallback implements View.OnClickListener {
    private final UgcOtherBaseFragment fragment;

    RetryCallback(UgcOtherBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setStateRefresh();
        fragment.loadFirstPage();
    }
}
