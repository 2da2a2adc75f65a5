// Stand-in for the wallet SDK's balance top-up screen (com.baidu.wallet.balance): not the SDK. Topping up
// needs the wallet server, so the screen says so and closes without a result.
package com.baidu.wallet.balance;

import com.baidu.wallet.core.NoServerActivity;

public class BalanceChargeActivity extends NoServerActivity {
}
