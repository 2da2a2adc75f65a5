/*
 * Pull start and end callbacks, sent for touches that begin at the list top.
 */
package com.velreren.android.ptr.internal;

/**
 * 列表开始被拉动与拉动结束
 */
public interface PullToRefreshListener {
    void onPullStart();

    void onPullEnd();
}
