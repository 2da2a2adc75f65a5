// Stand-in for the wallet SDK's transfer confirm screen (com.baidu.wallet.transfer): not the SDK. Transferring
// needs the wallet server, so the screen says so and closes; nothing is sent.
package com.baidu.wallet.transfer;

import com.baidu.wallet.core.NoServerActivity;

public class TransferConfirmActivity extends NoServerActivity {
}
