/*
 * Callback that receives each scan result together with the scanner's current state.
 */
package org.velreren.android.video.download.scan;

/**
 * 文件扫描器监听器
 */

public interface FileScanListener<T> {
    void onResult(int state, T result);
}
