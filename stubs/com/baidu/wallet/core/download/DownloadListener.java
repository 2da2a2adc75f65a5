// Stand-in for the wallet SDK's download status listener (com.baidu.wallet.core.download): not the SDK.
package com.baidu.wallet.core.download;

public interface DownloadListener {
    void onStatusChanged(DelayedPopupTask status);
}
