// Stand-in for the wallet SDK's view property helper (com.baidu.wallet.core.utils.support): not the SDK.
package com.baidu.wallet.core.utils.support;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
