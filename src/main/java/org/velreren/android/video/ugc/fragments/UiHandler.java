/*
 * Main-thread handler for my-space tabs. Any message, whatever its what value, makes the fragment
 * reset its tab badge, unless the fragment has no activity.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 我的空间标签页的界面消息：收到后去掉标签上的红点
 */
class UiHandler extends Handler {
    private final UgcMyBaseFragment fragment;

    UiHandler(UgcMyBaseFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() != null) {
            fragment.resetTabBadge();
        }
    }
}
