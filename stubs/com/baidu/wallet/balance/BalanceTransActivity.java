// Stand-in for the wallet SDK's balance history screen (com.baidu.wallet.balance): not the SDK. The history
// comes from the wallet server, so the screen says so and closes.
package com.baidu.wallet.balance;

import android.os.Bundle;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class BalanceTransActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        finishWithoutAnim();
    }
}
