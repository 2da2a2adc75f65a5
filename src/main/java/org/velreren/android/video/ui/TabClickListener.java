/*
 * Callback that carries the view id of the tapped bottom tab.
 */
package org.velreren.android.video.ui;

/**
 * 底部 tab（或其皮肤图）被点击
 */
public interface TabClickListener
{
    void onTabClick(int tabViewId);
}
