package org.velreren.android.corejar.deliver.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * The error and crash log files that the feedback page sends.
 */
public class FileUtils {

    /** Largest size of an error log; older text is dropped when it grows past this. */
    private static final long MAX_LOG_SIZE = 100 * 1024;

    /** Path of a log file in the app's files directory ("" without a context). */
    public static String getDownloadVideoErrorCodePath(Context context, String fileName) {
        if (context == null || fileName == null) {
            return "";
        }
        File dir = context.getFilesDir();
        if (dir == null) {
            return "";
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** Appends one error record to a log file; a file past its size limit starts over. */
    public static synchronized void errorCodeToAccessFile(String path, String content) {
        if (path == null || path.length() == 0 || content == null) {
            return;
        }
        RandomAccessFile raf = null;
        try {
            File file = new File(path);
            if (file.exists() && file.length() > MAX_LOG_SIZE) {
                file.delete();
            }
            raf = new RandomAccessFile(file, "rw");
            raf.seek(raf.length());
            raf.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /** The whole text of a file, or "" when it is missing or unreadable. */
    public static String fileToString(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }
}
