// Stand-in for the account SDK's log helper (com.baidu.sapi2.utils): not the SDK.
package com.baidu.sapi2.utils;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void e(Throwable t) {
        Log.e("sapi2", String.valueOf(t), t);
    }
}
