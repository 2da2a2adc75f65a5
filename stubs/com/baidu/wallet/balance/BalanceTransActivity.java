// Stand-in for the wallet SDK's balance history screen (com.baidu.wallet.balance): not the SDK. The history
// comes from the wallet server, so the screen says so and closes.
package com.baidu.wallet.balance;

import com.baidu.wallet.core.NoServerActivity;

public class BalanceTransActivity extends NoServerActivity {
}
