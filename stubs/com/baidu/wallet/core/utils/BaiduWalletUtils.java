// Stand-in for the wallet SDK's activity helpers (com.baidu.wallet.core.utils): not the SDK.
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public final class BaiduWalletUtils {
    private BaiduWalletUtils() {
    }

    public static void startActivityAnim(Activity activity) {
    }

    public static void finishActivityAnim(Activity activity) {
    }

    public static void goToWirelessSettingActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (Exception e) {
        }
    }
}
