/*
 * Handles a next-page result for a tab in another user's space. It parses the first argument with
 * the other-user feed task unless it already is a ViewObject, then ends the list's load-more
 * state. On success it records the new paging info, appends the page and returns the fragment to
 * idle. On failure or a network error it shows the load error.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 他人空间按游标取到的下一页：记下新游标，追加到列表
 */
class LoadFeedCallback extends AbsOnAnyTimeCallBack {
    private final UgcOtherBaseFragment fragment;

    LoadFeedCallback(UgcOtherBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (fragment.getActivity() == null || fragment.tabListView == null) {
            return;
        }
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        Object parsed = raw instanceof ViewObject ? raw
                : raw == null ? null : IfaceDataTaskFactory.mIfaceGetOtherUserFeedInfo.paras(fragment.getActivity(), raw);
        // The load-more indicator is closed before the success check, so it stops on bad results
        // too.
        fragment.tabListView.onLoadComplete();
        if (!(parsed instanceof ViewObject)) {
            fragment.showLoadError();
            return;
        }
        ViewObject viewObject = (ViewObject) parsed;
        fragment.parsePagingInfo(viewObject);
        fragment.onDataLoaded(viewObject, false);
        fragment.setStateIdle();
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (fragment.getActivity() != null && fragment.tabListView != null) {
            fragment.tabListView.onLoadComplete();
            fragment.showLoadError();
        }
    }
}
