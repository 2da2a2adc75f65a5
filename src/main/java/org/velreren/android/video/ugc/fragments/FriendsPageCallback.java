/*
 * Shared callback for one page of a relation list in the my-space tabs. Each time a result arrives
 * it asks the subclass for the current request task, parses the first argument with it and hands a
 * ViewObject to show. A null result, a null task, an unparseable result or a network error calls
 * onLoadFailed instead.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.FriendsTask;

/**
 * 关系列表一页的数据：用页面的请求任务解析后交给页面显示，失败时显示重试
 */
abstract class FriendsPageCallback extends AbsOnAnyTimeCallBack {

    private final UgcMyBaseFragment fragment;

    FriendsPageCallback(UgcMyBaseFragment fragment) {
        this.fragment = fragment;
    }

    /** 页面当前的请求任务，可为 null */
    abstract FriendsTask task();

    abstract void show(ViewObject data);

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        // Unlike the feed callbacks, only a missing activity stops it; a detached fragment still
        // gets the result.
        if (fragment.getActivity() == null) {
            return;
        }
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        FriendsTask task = task();
        Object parsed = raw == null || task == null ? null : task.paras(fragment.getActivity(), raw);
        if (parsed instanceof ViewObject) {
            show((ViewObject) parsed);
        } else {
            fragment.onLoadFailed();
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (fragment.getActivity() != null) {
            fragment.onLoadFailed();
        }
    }
}
