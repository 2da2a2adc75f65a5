/*
 * Handles actions from the timeline list. A long press on a feed opens a confirm dialog whose
 * delete button calls the page's deleteItem, and a retry tap calls requestData again.
 */
package org.velreren.android.video.ppq.activitys.ui.timeline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import org.velreren.android.video.ppq.adapter.WebViewCallbackImpl;

/**
 * 时间线列表的操作：自己主页上长按一条动态可删除（先确认）；出错提示点一下重新取
 */
class ListCallback implements WebViewCallbackImpl.Callback {
    private final HomeVideoListUI page;

    ListCallback(HomeVideoListUI page) {
        this.page = page;
    }

    @Override
    public void onItemLongClick(final String feedId) {
        // Long presses are ignored on another user's page, for an empty feed id, or once the page
        // is detached. The cancel button has no listener, so it only closes the dialog.
        if (!page.isSelf || TextUtils.isEmpty(feedId) || page.getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(page.getActivity())
                .setMessage("删除这条动态？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        page.deleteItem(feedId);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRetry() {
        page.requestData();
    }
}
