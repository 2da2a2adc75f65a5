// Stand-in for the wallet SDK's Base64 codec (com.baidu.wallet.core.utils.support): not the SDK; java.util.Base64 does the work.
package com.baidu.wallet.core.utils.support;

import java.io.IOException;

public final class Base64 {
    public static final int NO_OPTIONS = 0;

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] encodeBytesToBytes(byte[] source) {
        return java.util.Base64.getEncoder().encode(source);
    }

    public static byte[] decode(byte[] source) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(source);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }

    public static byte[] decode(String s) throws IOException {
        return decode(s.getBytes("US-ASCII"));
    }
}
