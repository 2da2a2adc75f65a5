// Stand-in for the wallet SDK's download status (com.baidu.wallet.core.download): not the SDK. Status codes
// follow android.app.DownloadManager: 8 finished, 16 failed.
package com.baidu.wallet.core.download;

public class DelayedPopupTask {
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private final long downloadId;
    private final int status;
    private final DownloadProgress progress;

    public DelayedPopupTask(long downloadId, int status, DownloadProgress progress) {
        this.downloadId = downloadId;
        this.status = status;
        this.progress = progress;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getStatus() {
        return status;
    }

    public DownloadProgress getProgress() {
        return progress;
    }
}
