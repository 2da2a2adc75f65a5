/*
 * Holds a parsed checksum file, as loadCrcFile builds it: the section length and one CRC32 value
 * per block, in block order. getBlockCount is simply the list's size.
 */
package com.iqiyi.video.download.crc;

import java.util.List;

/**
 * 一个分段的校验文件：分段的长度和每个 2M 块的 CRC32 值
 */
public class CrcFile {
    private final long fileLength;
    private final List<Long> crcList;

    public CrcFile(long fileLength, List<Long> crcList) {
        this.fileLength = fileLength;
        this.crcList = crcList;
    }

    public long getFileLength() {
        return fileLength;
    }

    public List<Long> getCrcList() {
        return crcList;
    }

    public int getBlockCount() {
        return crcList.size();
    }
}
