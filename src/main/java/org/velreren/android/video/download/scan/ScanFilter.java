/*
 * Hooks a scanner calls to skip directories and files and to build results.
 */
package org.velreren.android.video.download.scan;

import java.io.File;

/**
 * 文件扫描过滤器
 */

public interface ScanFilter<T> {
    boolean accept(File file);

    boolean isIgnored(File file);

    T parse(File file);
}
