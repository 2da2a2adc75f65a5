/*
 * Has one step: calling MainActivity.getDefaultWord on whatever thread runs it.
 */
package org.velreren.android.video;

/**
 * 后台任务：用户信息变化后重新获取搜索默认词
 */
class WorkTaskRunnable implements Runnable {

    private final MainActivity activity;

    WorkTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getDefaultWord();
    }
}
