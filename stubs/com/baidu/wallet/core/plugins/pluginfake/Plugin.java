// Stand-in for the wallet SDK's plugin entry object (com.baidu.wallet.core.plugins.pluginfake): not the SDK.
package com.baidu.wallet.core.plugins.pluginfake;

public interface Plugin {
}
