// Stand-in for the wallet SDK's screens that need the wallet server (com.baidu.wallet.core): not the SDK. There
// is no wallet server, so such a screen says so and closes without a result.
package com.baidu.wallet.core;

import android.os.Bundle;

import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public abstract class NoServerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        finishWithoutAnim();
    }
}
