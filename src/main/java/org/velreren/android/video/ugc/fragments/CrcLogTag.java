/*
 * Stores the logged-in user's UGC info from a finished request and refreshes the fragment's
 * header. The result is parsed through the user-info task unless it already is a UgcUserInfo.
 * Network errors are ignored.
 */
package org.velreren.android.video.ugc.fragments;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UgcUserInfo;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 登录用户的 UGC 信息：记到登录信息里，再刷新页头
 */
class CrcLogTag extends AbsOnAnyTimeCallBack {
    private final UgcFeedFragment fragment;

    CrcLogTag(UgcFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        // Results that arrive after the fragment lost its activity are dropped, since parsing
        // needs the activity as context.
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        Object parsed = raw instanceof UgcUserInfo ? raw
                : raw == null ? null : IfaceDataTaskFactory.mIfaceGetUserInfo.paras(fragment.getActivity(), raw);
        // Without a login response there is nowhere to keep the info, so nothing is stored or
        // refreshed.
        if (parsed instanceof UgcUserInfo && QYVideoLib.getUserInfo().getLoginResponse() != null) {
            QYVideoLib.getUserInfo().getLoginResponse().mUgcInfo = (UgcUserInfo) parsed;
            fragment.refreshUserInfo();
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
    }
}
