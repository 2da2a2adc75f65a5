// Stand-in for the wallet SDK's balance top-up screen (com.baidu.wallet.balance): not the SDK. Topping up
// needs the wallet server, so the screen says so and closes without a result.
package com.baidu.wallet.balance;

import android.os.Bundle;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class BalanceChargeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        finishWithoutAnim();
    }
}
