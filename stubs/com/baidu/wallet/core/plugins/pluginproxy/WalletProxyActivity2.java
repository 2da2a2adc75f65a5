// Stand-in for the wallet SDK's plugin proxy activity, second theme (com.baidu.wallet.core.plugins.pluginproxy): not the SDK.
package com.baidu.wallet.core.plugins.pluginproxy;

public class WalletProxyActivity2 extends BaseWalletProxyActivity {
}
