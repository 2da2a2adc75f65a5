/*
 * Does the same forwarding as LoadMoreAction and adds nothing.
 */
package org.velreren.android.video.ugc.fragments;

/**
 * 列表的下拉刷新与上拉加载：同 LoadMoreAction，转给页面的 onRefresh / onMoreClick
 */
class RefreshAction extends LoadMoreAction {

    RefreshAction(UgcBaseFragment fragment) {
        super(fragment);
    }
}
