// Stand-in for the pay SDK's password pay screen (com.baidu.wallet.paysdk.ui): not the SDK. Paying needs the
// pay server, so the screen says so and closes unpaid.
package com.baidu.wallet.paysdk.ui;

import android.os.Bundle;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class PwdPayActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        finishWithoutAnim();
    }
}
