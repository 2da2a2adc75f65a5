package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * 关系列表一页的数据：解析后交给页面显示，失败时显示重试
 */
class FansDataCallback extends AbsOnAnyTimeCallBack {

    private final UgcMyFansTabFragment fragment;

    FansDataCallback(UgcMyFansTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (fragment.getActivity() == null) {
            return;
        }
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        Object parsed = raw == null || fragment.dataTask == null ? null : fragment.dataTask.paras(fragment.getActivity(), raw);
        if (parsed instanceof ViewObject) {
            fragment.handleData((ViewObject) parsed);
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
