/*
 * Callback that the popup window invokes with the tapped entry and its list index.
 */
package org.velreren.android.video.ui;

/**
 * 导航"更多"弹窗的点击回调
 */
public interface NaviPopupListener {

    void onItemClick(NaviPopupItem item, int position);
}
