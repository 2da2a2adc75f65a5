// Stand-in for the wallet SDK's pay-code password screen (com.baidu.wallet.scancode.ui): not the SDK. Paying
// needs the wallet server, so the screen says so and closes unpaid.
package com.baidu.wallet.scancode.ui;

import com.baidu.wallet.core.NoServerActivity;

public class ScanCodePwdPayActivity extends NoServerActivity {
}
