package com.velreren.android.ptr.internal;

public interface OnRefreshListener {
}
