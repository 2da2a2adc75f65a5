/*
 * Handles the result of posting a comment. Success clears the page's lastInput and shows a toast.
 * Failure shows a retry toast and keeps lastInput, so the typed text is still held on the page.
 */
package org.velreren.android.video.ppq.activitys.ui.timeline;

import android.widget.Toast;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * 留言结果：成功时清掉记下的输入
 */
class SendCommentCallback extends AbsOnAnyTimeCallBack {
    private final HomeVideoListUI page;
    private final String targetUid;

    SendCommentCallback(HomeVideoListUI page, String targetUid) {
        this.page = page;
        this.targetUid = targetUid;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        // A detached page is left unchanged, including its lastInput.
        if (page.getActivity() == null) {
            return;
        }
        page.lastInput = null;
        Toast.makeText(page.getActivity(), "留言成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetWorkException(Object... objs) {
        if (page.getActivity() != null) {
            Toast.makeText(page.getActivity(), "留言失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
