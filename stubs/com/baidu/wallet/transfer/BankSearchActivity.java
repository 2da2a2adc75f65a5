// Stand-in for the wallet SDK's bank search screen (com.baidu.wallet.transfer): not the SDK. The bank list
// comes from the wallet server, so the screen says so and closes without a choice.
package com.baidu.wallet.transfer;

import android.os.Bundle;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class BankSearchActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        finishWithoutAnim();
    }
}
