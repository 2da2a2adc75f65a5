// Stand-in for the wallet SDK's plugin component base (com.baidu.wallet.core.plugins.pluginfake): not the SDK.
package com.baidu.wallet.core.plugins.pluginfake;

public abstract class PluginComponent {
}
