/*
 * Derives the checksum and progress file paths from a section's save path, parses checksum files
 * and computes CRC32 values for blocks. It also coordinates threads through a per-fileId map.
 * waitForCrc waits on a lock for that fileId until deleteCrcFile stores DONE and notifies, or
 * until the timeout passes. createCrcFile clears a DONE mark, so the next wait for that section
 * blocks again. The map is guarded by its own monitor, and each lock is notified only after that
 * monitor is released.
 */
package com.iqiyi.video.download.crc;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.velreren.android.corejar.log.Logger;

import tv.pps.jnimodule.localserver.F4vSection;

/**
 * 分段校验文件（"&lt;分段文件&gt;.f4vcrc"）与校验进度文件（"&lt;分段文件&gt;.pfvmetacrc"）。
 * 校验文件的格式：8 字节分段长度、4 字节块数，然后每块 4 字节 CRC32（大端）。
 */
public class CrcFileHelper {
    private static final String TAG = "CrcFileHelper";
    private static final String CRC_SUFFIX = ".f4vcrc";
    private static final String PROFILE_SUFFIX = ".pfvmetacrc";

    /** 等待校验文件下载结束的分段（fileId -> 锁） */
    private static final Map<String, Object> waiting = new HashMap<String, Object>();
    /** 校验文件已下载结束（尚无分段等待时留下的标记） */
    private static final Object DONE = new Object();

    public static File getCrcFile(F4vSection section) {
        if (section == null || section.getSavePath() == null) {
            return null;
        }
        return new File(section.getSavePath() + CRC_SUFFIX);
    }

    public static File getProfileFile(F4vSection section) {
        if (section == null || section.getSavePath() == null) {
            return null;
        }
        return new File(section.getSavePath() + PROFILE_SUFFIX);
    }

    /** CrcCache 中分段的键（进度文件的路径） */
    public static String getCacheKey(F4vSection section) {
        File profile = getProfileFile(section);
        // Returns an empty string when the section has no save path; CrcCache treats that key as
        // having no file.
        return profile == null ? "" : profile.getAbsolutePath();
    }

    public static File createCrcFile(F4vSection section) throws IOException {
        File file = getCrcFile(section);
        if (file == null) {
            throw new IOException("no save path");
        }
        synchronized (waiting) {
            // Only a DONE mark is removed; a live lock with waiting threads stays, so they are
            // still woken later.
            if (waiting.get(section.getFileId()) == DONE) {
                waiting.remove(section.getFileId());
            }
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            // Any existing checksum file is replaced by a new empty one.
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /** 删除校验文件，并唤醒等待它的分段下载 */
    public static void deleteCrcFile(F4vSection section) {
        File file = getCrcFile(section);
        if (file != null && file.exists()) {
            file.delete();
        }
        if (section != null && section.getFileId() != null) {
            Object lock;
            synchronized (waiting) {
                // put returns the previous value: a lock if threads wait, DONE, or null. DONE is
                // stored even when nobody waited, so a later waitForCrc does not block.
                lock = waiting.put(section.getFileId(), DONE);
            }
            if (lock != null) {
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        }
    }

    /** 最多等待 timeout 毫秒，直到分段的校验文件下载结束 */
    public static void waitForCrc(F4vSection section, long timeout) {
        if (section == null || section.getFileId() == null) {
            return;
        }
        Object lock;
        synchronized (waiting) {
            // Threads waiting on the same fileId share one lock object.
            lock = waiting.get(section.getFileId());
            if (lock == DONE) {
                return;
            }
            if (lock == null) {
                lock = new Object();
                waiting.put(section.getFileId(), lock);
            }
        }
        synchronized (lock) {
            try {
                // Rechecked while holding the lock. If deleteCrcFile replaced the lock with DONE
                // between the two blocks, its notify may already have run, and waiting would last
                // the full timeout.
                synchronized (waiting) {
                    if (waiting.get(section.getFileId()) != lock) {
                        return;
                    }
                }
                // Returns alike on notify, on timeout or on a spurious wake-up, so the caller
                // cannot tell which happened; per Object.wait, a timeout of 0 waits without limit.
                lock.wait(timeout);
            } catch (InterruptedException e) {
                Logger.log(TAG, "waitForCrc interrupted");
                // Restores the interrupt flag so the calling thread still sees it.
                Thread.currentThread().interrupt();
            }
        }
    }

    public static CrcFile loadCrcFile(File file) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            long length = in.readLong();
            int count = in.readInt();
            // A negative length or count is rejected before the count sizes the list.
            if (length < 0 || count < 0) {
                throw new IOException("bad crc file");
            }
            List<Long> list = new ArrayList<Long>(count);
            for (int i = 0; i < count; i++) {
                // The mask turns the signed int into the unsigned range that CRC32.getValue
                // returns, e.g. -1 becomes 4294967295.
                list.add(in.readInt() & 0xFFFFFFFFL);
            }
            return new CrcFile(length, list);
        } catch (EOFException e) {
            // A file cut short anywhere in the header or the entries becomes a plain IOException.
            throw new IOException("crc file too short");
        } finally {
            in.close();
        }
    }

    /** 同 loadCrcFile，出错时返回 null */
    public static CrcFile parseCrcFile(File file) {
        try {
            return loadCrcFile(file);
        } catch (IOException e) {
            Logger.log(TAG, "parseCrcFile failed: " + e.getMessage());
            return null;
        }
    }

    /** 读满 data（或读到结尾），返回读到的字节数 */
    public static int readBlock(InputStream in, byte[] data) throws IOException {
        int total = 0;
        while (total < data.length) {
            // read may return fewer bytes than asked, so this loops. A short total means the
            // stream ended, e.g. 100 bytes left with a 256-byte array returns 100.
            int n = in.read(data, total, data.length - total);
            if (n == -1) {
                break;
            }
            total += n;
        }
        return total;
    }

    public static long computeCrc(byte[] data) {
        return computeCrc(data, 0, data.length);
    }

    /**
     * Uses a fresh CRC32 on every call, so no earlier call affects the result, which lies in 0 to
     * 2^32-1 like the values loadCrcFile reads.
     */
    public static long computeCrc(byte[] data, int offset, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, offset, length);
        return crc.getValue();
    }
}
