/*
 * Turns the recommended-album response for the video square into cards. The first result object is
 * parsed with mIfaceGetAlbumsForVideoSquare and passed to showCards. A null, empty or
 * non-ViewObject result and a network error all show an empty ViewObject instead. Both paths first
 * dismiss the loading bar.
 */
package org.velreren.android.video.ui.phone;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 视频广场推荐专辑的结果：解析成卡片显示；失败时显示空页面
 */
class RecommendAlbumsCallback extends AbsOnAnyTimeCallBack {
    private final PhoneVideoSquareUi page;

    RecommendAlbumsCallback(PhoneVideoSquareUi page) {
        this.page = page;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        // A finishing or detached activity means the page is going away, so no UI is touched.
        if (page.getActivity() == null || page.getActivity().isFinishing()) {
            return;
        }
        page.getActivity().dismissLoadingBar();
        // A null or empty varargs array counts as no data rather than throwing.
        Object raw = objs == null || objs.length == 0 ? null : objs[0];
        Object parsed = raw == null ? null : IfaceDataTaskFactory.mIfaceGetAlbumsForVideoSquare.paras(page.getActivity(), raw);
        if (parsed instanceof ViewObject) {
            page.showCards((ViewObject) parsed, false);
        } else {
            page.showCards(new ViewObject(), false);
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (page.getActivity() == null || page.getActivity().isFinishing()) {
            return;
        }
        page.getActivity().dismissLoadingBar();
        page.showCards(new ViewObject(), false);
    }
}
