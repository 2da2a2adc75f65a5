/*
 * Receives the profile of the user whose home page is shown. It stores the info and block flag on
 * the page, fills the header, updates the list state, then requests the feeds. A bad or failed
 * result puts the page's frame into the error state.
 */
package org.velreren.android.video.ppq.activitys.ui.timeline;

import org.velreren.android.corejar.model.ppq.PPQUserInfo;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.ppq.view.PPQColumn;

/**
 * 主页用户的资料：显示在头部，按其设置显示列表，然后取动态
 */
class PageRequestCallback extends AbsOnAnyTimeCallBack {
    private final HomeVideoListUI page;

    PageRequestCallback(HomeVideoListUI page) {
        this.page = page;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (page.getActivity() == null) {
            return;
        }
        Object data = objs == null || objs.length == 0 ? null : objs[0];
        // Any result that is not a PPQUserInfo, including a missing one, takes the same path as a
        // network failure.
        if (!(data instanceof PPQUserInfo)) {
            onNetWorkException();
            return;
        }
        PPQUserInfo info = (PPQUserInfo) data;
        page.targetUserInfo = info;
        page.isBlocked = info.getUserSettings().isBlocked();
        if (page.headView != null) {
            page.headView.setBlocked(page.isBlocked);
            page.headView.setUserInfo(info);
        }
        // requestData comes last, after the header and list state already reflect the loaded user.
        page.updateListState(false, false);
        page.onListDataLoaded();
        page.requestData();
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (page.getActivity() != null) {
            page.onFrameStateChanged(PPQColumn.ERROR);
        }
    }
}
