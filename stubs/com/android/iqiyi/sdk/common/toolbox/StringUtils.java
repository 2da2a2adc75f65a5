// Stand-in for the StringUtils helper of the client SDK's common toolbox (not served by any registry).
package com.android.iqiyi.sdk.common.toolbox;

/**
 * Text helpers of the upload screens.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** The text with its line breaks removed. */
    public static String trimEnter(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r", "").replace("\n", "");
    }

    /**
     * Length as a message counts it: a full-width (CJK) character counts 1, a half-width one 0.5.
     */
    public static float getExactTextLength(String text) {
        if (text == null) {
            return 0;
        }
        float length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 0.5f : 1f;
        }
        return length;
    }
}
