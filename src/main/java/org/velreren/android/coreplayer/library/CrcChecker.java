package org.velreren.android.coreplayer.library;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.CRC32;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.LibrarysObject;

/**
 * Where the player's library packages (zip) and their unpacked directories are, and the checks of
 * their size and CRC32. The packages the server lists come from the start-up data (kernel libs).
 */
public class CrcChecker {
    private static final String PREFS = "core_lib_check";
    private static final String KEY_FLAG = "check_flag";
    private static final String LIB_DIR = "libs";

    /**
     * The library packages the server lists; empty when there are none.
     */
    public static List<LibrarysObject> getLibInfoList(Context context) {
        List<LibrarysObject> list = new ArrayList<LibrarysObject>();
        if (QYVideoLib.mInitApp != null && QYVideoLib.mInitApp.kernelLibs != null) {
            list.addAll(QYVideoLib.mInitApp.kernelLibs);
        }
        return list;
    }

    public static List<LibrarysObject> getLibraries(Context context) {
        return getLibInfoList(context);
    }

    private static File libDir(Context context) {
        File dir = new File(context.getFilesDir(), LIB_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Path of the downloaded package of lib.
     */
    public static String getZipPath(Context context, LibrarysObject lib) {
        return new File(libDir(context), lib.zipId + "_" + lib.version + ".zip").getAbsolutePath();
    }

    public static String getLibraryZipPath(Context context, LibrarysObject lib) {
        return getZipPath(context, lib);
    }

    /**
     * Directory a package is unpacked into: its path without ".zip", ending in a separator, so that
     * callers put the library names right after it.
     */
    public static String getUnzipDir(String zipPath) {
        if (zipPath == null) {
            return "";
        }
        return (zipPath.endsWith(".zip") ? zipPath.substring(0, zipPath.length() - 4) : zipPath + "_dir") + File.separator;
    }

    public static String getLibraryDir(String zipPath) {
        return getUnzipDir(zipPath);
    }

    /**
     * Path of the player core named by path (tag "5" or "6" names the core kind); "" when it is not
     * on the device.
     */
    public static String getCorePath(Context context, String path, String tag) {
        if (context == null || path == null || path.length() == 0) {
            return "";
        }
        File f = new File(path);
        if (!f.isAbsolute()) {
            f = new File(libDir(context), path);
        }
        return f.exists() ? f.getAbsolutePath() : "";
    }

    public static boolean checkFileSize(int size, File file) {
        return file != null && file.exists() && file.length() == size;
    }

    /**
     * Whether the CRC32 of file equals crc (hex or decimal text).
     */
    public static boolean checkCrc(File file, String crc) {
        if (file == null || crc == null || !file.exists()) {
            return false;
        }
        long value = crc32(file);
        if (value < 0) {
            return false;
        }
        String c = crc.trim();
        return c.equalsIgnoreCase(Long.toHexString(value)) || c.equals(String.valueOf(value));
    }

    private static long crc32(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            CRC32 crc = new CRC32();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                crc.update(buf, 0, n);
            }
            return crc.getValue();
        } catch (IOException e) {
            return -1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The CRC list of a library directory (crc.cfg: file name = crc).
     */
    public static Properties loadProperties(File file) {
        Properties prop = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            prop.load(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return prop;
    }

    public static boolean verifyCrc(Properties prop, File file) {
        return prop != null && file != null && checkCrc(file, prop.getProperty(file.getName()));
    }

    /**
     * "1" when the last check found every library valid, "0" when not, "" before any check.
     */
    public static String getCheckFlag(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_FLAG, "");
    }

    public static void setCheckFlag(Context context, String flag) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_FLAG, flag).apply();
        }
    }
}
