// Stand-in for the wallet SDK's payee history screen (com.baidu.wallet.transfer): not the SDK. The history
// comes from the wallet server, so the screen says so and closes without a payee.
package com.baidu.wallet.transfer;

import com.baidu.wallet.core.NoServerActivity;

public class TransferHistoryActivity extends NoServerActivity {
}
