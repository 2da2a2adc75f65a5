package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 我的订阅动态一页：交给页面显示，失败时显示出错
 */
class MyFeedCallback extends AbsOnAnyTimeCallBack {
    private final UgcFeedFragment fragment;

    MyFeedCallback(UgcFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        Object parsed = raw instanceof ViewObject ? raw : raw == null ? null : IfaceDataTaskFactory.mIfaceGetMyFeedInfo.paras(fragment.getActivity(), raw);
        if (parsed instanceof ViewObject) {
            fragment.handleFeedResult((ViewObject) parsed);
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
