// Stand-in for the wallet SDK's pay-code password screen (com.baidu.wallet.scancode.ui): not the SDK. Paying
// needs the wallet server, so the screen says so and closes unpaid.
package com.baidu.wallet.scancode.ui;

import android.os.Bundle;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class ScanCodePwdPayActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        finishWithoutAnim();
    }
}
