package org.velreren.android.corejar.utils;

import java.util.regex.Pattern;

/**
 * Constants of the download and network code.
 */
public class Constants {

    /** The mobile operator of the SIM card. */
    public enum OPERATOR {
        UNKNOWN,
        China_Mobile,
        China_Unicom,
        China_Telecom
    }

    /** The first http(s) address in a text, such as the real address in a dispatch reply. */
    public static final Pattern PATTERN = Pattern.compile("https?://[^\\s\"'<>\\\\]+");
}
