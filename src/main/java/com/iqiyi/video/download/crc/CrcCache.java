/*
 * Records, for each progress file path, the last verified block number of each fileId, so CRC
 * checking can go on from there. Each key's Properties are read from disk on first use and then
 * stay in memory for the life of the singleton, and each save rewrites the whole file. The private
 * load and save run only inside the synchronized public methods, so the map is never used by two
 * threads at once.
 */
package com.iqiyi.video.download.crc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 各分段已校验通过的块：键为分段的进度文件（CrcFileHelper.getCacheKey），
 * 值为 fileId -> 最后校验通过的块号；同时写入进度文件，下次下载可接着校验。
 */
public class CrcCache {
    private static CrcCache instance;

    /**
     * Keyed by progress file path. A key whose file is missing or unreadable still gets an empty
     * Properties cached here, so its file is not read again.
     */
    private final Map<String, Properties> cache = new HashMap<String, Properties>();

    public static synchronized CrcCache getInstance() {
        if (instance == null) {
            instance = new CrcCache();
        }
        return instance;
    }

    /** 最后校验通过的块号，没有记录时为 0 */
    public synchronized int getCrcOffset(String cacheKey, String fileId) {
        Properties properties = load(cacheKey);
        String value = properties.getProperty(fileId);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A null key or fileId is ignored. Memory is updated before the file, so a failed write still
     * leaves the new offset in memory.
     */
    public synchronized void saveCrcOffset(String cacheKey, String fileId, int blockIndex) {
        if (cacheKey == null || fileId == null) {
            return;
        }
        Properties properties = load(cacheKey);
        properties.setProperty(fileId, String.valueOf(blockIndex));
        save(cacheKey, properties);
    }

    /**
     * Uses the absolute path, the same form getCacheKey produces for the same progress file.
     */
    public void put(File profileFile, String fileId, int blockIndex) {
        if (profileFile != null) {
            saveCrcOffset(profileFile.getAbsolutePath(), fileId, blockIndex);
        }
    }

    private Properties load(String cacheKey) {
        Properties properties = cache.get(cacheKey);
        if (properties != null) {
            return properties;
        }
        properties = new Properties();
        // A null or empty key maps to no file and gets only an empty in-memory entry.
        File file = cacheKey == null || cacheKey.length() == 0 ? null : new File(cacheKey);
        if (file != null && file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (IOException e) {
                // A partly read file is dropped as a whole, so a corrupt progress file reads as
                // having no offsets.
                properties.clear();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        cache.put(cacheKey, properties);
        return properties;
    }

    private void save(String cacheKey, Properties properties) {
        if (cacheKey == null || cacheKey.length() == 0) {
            return;
        }
        FileOutputStream out = null;
        try {
            File file = new File(cacheKey);
            if (file.getParentFile() != null) {
                // Creates missing parent directories so the first save for a new section can
                // succeed.
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            properties.store(out, null);
        } catch (IOException e) {
            // the offset stays in memory only
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
