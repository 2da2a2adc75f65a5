/*
 * Handles the first page of a tab in another user's space. It hides the loading view and parses
 * the first argument with the given task. On success it ends the refresh, shows the content,
 * records paging info and passes the page to the fragment and then to the optional tab callback. A
 * failure or network error shows the load error instead.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.video.ugc.UgcTabCallback;

/**
 * 他人空间某个标签的第一页：记下翻页游标，交给标签页显示并告诉宿主；失败时显示出错
 */
class PageDataCallback extends AbsOnAnyTimeCallBack {
    private final UgcOtherBaseFragment fragment;
    private final BaseIfaceDataTask task;
    private final ViewObject userData;
    private final UgcTabCallback tabCallback;

    PageDataCallback(UgcOtherBaseFragment fragment, BaseIfaceDataTask task, ViewObject userData, UgcTabCallback tabCallback) {
        this.fragment = fragment;
        this.task = task;
        this.userData = userData;
        this.tabCallback = tabCallback;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (fragment.getActivity() == null || fragment.tabListView == null) {
            return;
        }
        fragment.hideLoadingView();
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        // Unlike the next-page callback, even an already parsed ViewObject is passed through
        // task.paras here.
        Object parsed = raw == null ? null : task.paras(fragment.getActivity(), raw);
        if (!(parsed instanceof ViewObject)) {
            fragment.showLoadError();
            return;
        }
        ViewObject viewObject = (ViewObject) parsed;
        fragment.tabListView.onRefreshComplete();
        fragment.showContent(false);
        fragment.parsePagingInfo(viewObject);
        fragment.onViewObjectReceived(viewObject);
        // onDataLoaded gets true here and false in LoadFeedCallback, which separates a first page
        // from an appended one.
        fragment.onDataLoaded(viewObject, true);
        fragment.sendShowPingback(viewObject);
        fragment.setStateIdle();
        // The tab callback is optional and is told only after the fragment has settled back to
        // idle.
        if (tabCallback != null) {
            tabCallback.onTabDataLoaded(viewObject);
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (fragment.getActivity() == null || fragment.tabListView == null) {
            return;
        }
        fragment.hideLoadingView();
        fragment.showLoadError();
    }
}
