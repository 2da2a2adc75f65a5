package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 关注/被关注列表一页：交给列表页显示，失败时显示出错
 */
class FriendshipCallback extends AbsOnAnyTimeCallBack {
    private final UgcBaseFragment fragment;

    FriendshipCallback(UgcFollowedListFragment fragment) {
        this.fragment = fragment;
    }

    FriendshipCallback(UgcFollowingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        Object parsed = raw instanceof ViewObject ? raw
                : raw == null ? null : IfaceDataTaskFactory.mIfaceGetFriendshipInfo.paras(fragment.getActivity(), raw);
        if (!(parsed instanceof ViewObject)) {
            fragment.updateView();
        } else if (fragment instanceof UgcFollowedListFragment) {
            ((UgcFollowedListFragment) fragment).handleFollowedResult((ViewObject) parsed);
        } else {
            ((UgcFollowingListFragment) fragment).handleData((ViewObject) parsed);
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (fragment.getActivity() != null && !fragment.isDetached()) {
            fragment.updateView();
        }
    }
}
