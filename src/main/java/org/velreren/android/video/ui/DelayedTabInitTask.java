/*
 * Runnable that restores the navigation tabs' red dots through the controller. It skips the work
 * when the activity is null or already finishing, so a late run does nothing after the page
 * closes.
 */
package org.velreren.android.video.ui;

import org.velreren.android.video.pagemgr.BaseUIPageActivity;

/**
 * 构造完成后稍晚一点执行的 tab 初始化：恢复红点，并把选中状态与当前 tab 对齐
 */
class DelayedTabInitTask implements Runnable
{
    private final NaviUiController controller;
    private final BaseUIPageActivity activity;

    DelayedTabInitTask(NaviUiController controller, BaseUIPageActivity activity)
    {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        controller.restoreRedDots();
    }
}
