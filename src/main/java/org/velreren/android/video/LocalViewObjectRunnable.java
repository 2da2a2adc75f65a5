/*
 * Has one step: asking MainActivity to save the search-box A/B test flag on whatever thread runs
 * it.
 */
package org.velreren.android.video;

/**
 * 读取本地初始化数据后保存搜索框AB测试标志
 */
class LocalViewObjectRunnable implements Runnable {

    private final MainActivity activity;

    LocalViewObjectRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveSearchAbTestFlag();
    }
}
