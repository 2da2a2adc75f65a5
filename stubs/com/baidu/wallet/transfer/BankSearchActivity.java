// Stand-in for the wallet SDK's bank search screen (com.baidu.wallet.transfer): not the SDK. The bank list
// comes from the wallet server, so the screen says so and closes without a choice.
package com.baidu.wallet.transfer;

import com.baidu.wallet.core.NoServerActivity;

public class BankSearchActivity extends NoServerActivity {
}
