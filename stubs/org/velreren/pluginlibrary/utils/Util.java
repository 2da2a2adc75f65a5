// Stand-in for the plugin library's apk helpers.
package org.velreren.pluginlibrary.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util {

    /**
     * The latest modification time of the entries of the apk (a zip) read from in.
     */
    public static SimpleDateTime readApkModifyTime(InputStream in) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        long latest = 0;
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entry.getTime() > latest) {
                latest = entry.getTime();
            }
        }
        return new SimpleDateTime(latest);
    }
}
