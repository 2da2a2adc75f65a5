// Stand-in for the wallet SDK's file copy helpers (com.baidu.wallet.core.utils): not the SDK; plain stream copies.
package com.baidu.wallet.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public final class FileCopyUtils {
    private FileCopyUtils() {
    }

    public static int copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int total = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                total += n;
            }
            out.flush();
            return total;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

    public static int copy(File in, File out) throws IOException {
        return copy(new FileInputStream(in), new FileOutputStream(out));
    }

    /** True once the stream is written to the file. */
    public static boolean copyToFile(InputStream in, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        copy(in, new FileOutputStream(out));
        return true;
    }

    public static String copyToString(Reader in) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
