package com.velreren.android.ptr.internal;

/**
 * Refresh listener of the pull-to-refresh lists.
 */
public interface PtrRefreshListener extends OnRefreshListener {
}
