/*
 * Drops the global initPackages cache and clears the activity's default word cache by passing
 * null.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.common.GlobalCache;

/**
 * 退出主界面时清理缓存的默认词
 */
class DestroyCleanupRunnable implements Runnable {

    private final MainActivity activity;

    DestroyCleanupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GlobalCache.initPackages = null;
        activity.updateDefaultWordCache(null);
    }
}
