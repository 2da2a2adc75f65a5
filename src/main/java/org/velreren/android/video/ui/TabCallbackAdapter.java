/*
 * Bridges a tab button's re-click to the double-click listener, but only when the re-clicked
 * button is the tab the controller reports as current.
 */
package org.velreren.android.video.ui;

import org.velreren.android.video.view.NaviUIButton;

/**
 * 把 tab 按钮的再次点击转给双击监听
 */
class TabCallbackAdapter implements NaviUIButton.TabCallback
{
    private final NaviUiController controller;
    private final TabDoubleClickListener listener;

    TabCallbackAdapter(NaviUiController controller, TabDoubleClickListener listener)
    {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onReclick(NaviUIButton button)
    {
        // A re-click on any button other than the current tab is dropped silently.
        if (listener != null && controller.getCurrentTabId() == button.getId())
        {
            listener.onTabDoubleClick(button.getId());
        }
    }
}
