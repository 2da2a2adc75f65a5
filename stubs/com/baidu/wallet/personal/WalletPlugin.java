// Stand-in for the wallet SDK's personal-pages plugin entry (com.baidu.wallet.personal): not the SDK. It keeps
// the page that should get results passed back from other screens.
package com.baidu.wallet.personal;

import android.os.Bundle;

import com.baidu.wallet.core.plugins.pluginfake.Plugin;

public class WalletPlugin implements Plugin {
    public interface ActivityCallback {
        void onReceiveResult(int requestCode, Bundle result);
    }

    private static ActivityCallback currentCallback;

    public static void setCurrentActivityCallback(ActivityCallback callback) {
        currentCallback = callback;
    }

    public static ActivityCallback getCurrentActivityCallback() {
        return currentCallback;
    }
}
