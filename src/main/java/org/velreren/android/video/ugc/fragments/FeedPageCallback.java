/*
 * Shared callback for one page of a feed-style list. On success it passes the first argument to
 * the subclass's show, first parsing it with the task given at construction unless it already is a
 * ViewObject. A missing or unparseable result, or a network error, makes the fragment run
 * updateView instead. Results that reach a detached fragment, or one without an activity, are
 * dropped.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

/**
 * 动态列表一页：未解析的结果用 task 解析，交给页面显示，失败时显示出错
 */
abstract class FeedPageCallback extends AbsOnAnyTimeCallBack {
    private final UgcBaseFragment fragment;
    private final BaseIfaceDataTask task;

    FeedPageCallback(UgcBaseFragment fragment, BaseIfaceDataTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    abstract void show(ViewObject feed);

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        Object parsed = raw instanceof ViewObject ? raw : raw == null ? null : task.paras(fragment.getActivity(), raw);
        if (parsed instanceof ViewObject) {
            show((ViewObject) parsed);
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
