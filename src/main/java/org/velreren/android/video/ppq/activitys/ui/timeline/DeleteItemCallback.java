/*
 * Handles the result of deleting one feed on the timeline page. On success it removes the feed
 * with the stored id from the adapter and shows a toast; on a network error it shows a failure
 * toast.
 */
package org.velreren.android.video.ppq.activitys.ui.timeline;

import android.widget.Toast;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.ppq.adapter.WebViewCallbackImpl;

/**
 * 删除动态的结果：成功时从列表去掉
 */
class DeleteItemCallback extends AbsOnAnyTimeCallBack {
    private final HomeVideoListUI page;
    private final String feedId;

    DeleteItemCallback(HomeVideoListUI page, String feedId) {
        this.page = page;
        this.feedId = feedId;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        // Returns without touching the list once the page is detached.
        if (page.getActivity() == null) {
            return;
        }
        // Removal happens only when the adapter is a WebViewCallbackImpl; otherwise the list stays
        // as it was, though the success toast still shows.
        if (page.adapter instanceof WebViewCallbackImpl) {
            ((WebViewCallbackImpl) page.adapter).removeFeed(feedId);
        }
        Toast.makeText(page.getActivity(), "已删除", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (page.getActivity() != null) {
            Toast.makeText(page.getActivity(), "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
