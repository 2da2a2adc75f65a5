package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.UserOtherInfoTask;

/**
 * 他人动态一页：交给页面显示，失败时显示出错
 */
class FeedRequestCallback extends AbsOnAnyTimeCallBack {
    private final UgcOthersFeedFragment fragment;
    private final UserOtherInfoTask task;

    FeedRequestCallback(UgcOthersFeedFragment fragment, UserOtherInfoTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        Object parsed = raw instanceof ViewObject ? raw : raw == null ? null : task.paras(fragment.getActivity(), raw);
        if (parsed instanceof ViewObject) {
            fragment.bindFeedData((ViewObject) parsed);
        } else {
            fragment.updateView();
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (fragment.getActivity() != null && !fragment.isDetached()) {
            fragment.updateView();
        }
    }
}
