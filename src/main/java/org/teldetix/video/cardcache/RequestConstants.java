package org.teldetix.video.cardcache;

/**
 * The states a player page request goes through.
 */
public class RequestConstants {
    public static final int IDLE = 0;
    public static final int START = 1;
    public static final int REQUEST_START = START;
    public static final int SUCCESS = 2;
    public static final int FAILED = 3;
}
