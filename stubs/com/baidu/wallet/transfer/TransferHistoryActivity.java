// Stand-in for the wallet SDK's payee history screen (com.baidu.wallet.transfer): not the SDK. The history
// comes from the wallet server, so the screen says so and closes without a payee.
package com.baidu.wallet.transfer;

import android.os.Bundle;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class TransferHistoryActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        finishWithoutAnim();
    }
}
