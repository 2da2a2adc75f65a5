package org.velreren.basecore.http;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File cache of response bodies under the app's cache directory, one file per key. Each entry keeps
 * the time it was stored, so a request can tell a fresh entry from a stale one.
 */
public class HttpCacheHelper {
    private static final String DIR = "http_cache";

    private static File fileFor(Context context, String key) {
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    /**
     * Stores data under key, stamped with time (ms). Null data or key stores nothing.
     */
    public static synchronized void saveCache(Context context, String data, String key, long time) {
        if (context == null || data == null || key == null) {
            return;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(fileFor(context, key)));
            out.writeLong(time);
            out.writeUTF(key);
            byte[] bytes = data.getBytes("UTF-8");
            out.writeInt(bytes.length);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public static void saveCache(Context context, String data, String key) {
        saveCache(context, data, key, System.currentTimeMillis());
    }

    /**
     * Time (ms) the entry for key was stored, or -1 when there is none.
     */
    public static synchronized long getCacheTime(Context context, String key) {
        if (context == null || key == null) {
            return -1;
        }
        File f = fileFor(context, key);
        if (!f.exists()) {
            return -1;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(f));
            long time = in.readLong();
            return key.equals(in.readUTF()) ? time : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            close(in);
        }
    }

    /**
     * The stored body for key, or null when there is none.
     */
    public static synchronized String getCache(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        File f = fileFor(context, key);
        if (!f.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(f));
            in.readLong();
            if (!key.equals(in.readUTF())) {
                return null;
            }
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
