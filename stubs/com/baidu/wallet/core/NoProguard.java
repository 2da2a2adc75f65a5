// Stand-in for the wallet SDK's keep-marker interface (com.baidu.wallet.core): not the SDK.
package com.baidu.wallet.core;

public interface NoProguard {
}
