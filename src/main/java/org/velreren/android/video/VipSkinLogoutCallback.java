/*
 * After logout, applies SkinManager.DEFAULT_SKIN with null arguments and 0, posting the call to
 * the UI thread because onLogout may run on another thread.
 */
package org.velreren.android.video;

import org.velreren.android.video.skin.SkinManager;
import org.velreren.android.video.ui.account.util.LogoutUtil;

/**
 * 退出登录后恢复默认皮肤（会员皮肤需要登录）
 */
class VipSkinLogoutCallback implements LogoutUtil.LogoutCallback {

    private final MainActivity activity;

    VipSkinLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SkinManager.getInstance().applySkin(SkinManager.DEFAULT_SKIN, null, null, null, 0);
            }
        });
    }
}
