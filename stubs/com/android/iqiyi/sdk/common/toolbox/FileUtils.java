// Stand-in for the FileUtils helper of the client SDK's common toolbox (not served by any registry).
package com.android.iqiyi.sdk.common.toolbox;

import java.io.File;
import java.io.FileOutputStream;

/**
 * File helpers of the upload screens.
 */
public class FileUtils {

    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    /** The directory exists (or could be made) and can be written. */
    public static boolean isDirectoryAvailable(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * Writes bytes to path, making its parent directories; false when it fails.
     */
    public static boolean writeBytes2File(byte[] bytes, String path) {
        if (bytes == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // already closed
                }
            }
        }
    }
}
