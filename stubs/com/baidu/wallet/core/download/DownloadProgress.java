// Stand-in for the wallet SDK's download progress (com.baidu.wallet.core.download): not the SDK.
package com.baidu.wallet.core.download;

public class DownloadProgress {
    private final long totalSize;
    private final long downloadedSize;
    private final float speed;

    public DownloadProgress(long totalSize, long downloadedSize, float speed) {
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.speed = speed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** Bytes per second. */
    public float getSpeed() {
        return speed;
    }
}
