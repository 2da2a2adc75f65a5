// Stand-in for the pay SDK's password pay screen (com.baidu.wallet.paysdk.ui): not the SDK. Paying needs the
// pay server, so the screen says so and closes unpaid.
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.core.NoServerActivity;

public class PwdPayActivity extends NoServerActivity {
}
