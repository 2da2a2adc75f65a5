/*
 * Holds one shared log tag; the private constructor prevents instances.
 */
package com.iqiyi.video.download.f4vcrc;

/**
 * 分段下载与 CRC 校验日志的标签
 */
final class CrcLogTag {
    static final String TAG = "F4vCrc";

    private CrcLogTag() {
    }
}
