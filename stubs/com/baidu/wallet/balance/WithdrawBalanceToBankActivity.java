// Stand-in for the wallet SDK's withdraw-to-card screen (com.baidu.wallet.balance): not the SDK. Withdrawing
// needs the wallet server, so the screen says so and closes without a result.
package com.baidu.wallet.balance;

import com.baidu.wallet.core.NoServerActivity;

public class WithdrawBalanceToBankActivity extends NoServerActivity {
}
