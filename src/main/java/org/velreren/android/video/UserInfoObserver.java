/*
 * On each user-info change, starts postWorkTask on the notifying thread, then posts a tab-state
 * refresh to the UI thread, because Observable may notify from any thread.
 */
package org.velreren.android.video;

import java.util.Observable;
import java.util.Observer;

/**
 * 用户信息变化（登录/退出）时通知主界面
 */
class UserInfoObserver implements Observer {

    private final MainActivity activity;

    UserInfoObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        activity.postWorkTask();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshTabState();
            }
        });
    }
}
