/*
 * Callback pair through which a CRC file download reports success or failure.
 */
package com.iqiyi.video.download.f4vcrc;

import com.iqiyi.video.download.crc.CrcFile;

public interface F4vCrcListener {
    void onCrcSuccess(CrcFile crcFile);
    void onCrcFailure(CrcFile crcFile);
}
