package org.velreren.android.video.ui;

/**
 * 底部 tab 皮肤图被双击，或已选中的 tab 被再次点击
 */
public interface TabDoubleClickListener
{
    void onTabDoubleClick(int tabViewId);
}
