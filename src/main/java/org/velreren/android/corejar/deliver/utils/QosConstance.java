package org.velreren.android.corejar.deliver.utils;

/**
 * Timings and outcome of the home page data request, kept for the QoS statistics: when the
 * request started, when parsing started and ended, and how far it got.
 */
public class QosConstance {

    public enum Status {
        NONE, PARSE_SUCCESS
    }

    public static long startRequestTime = 0L;
    public static long startParseTime = 0L;
    public static long endParseTime = 0L;
    public static Status status = Status.NONE;

    public static void resetData() {
        startRequestTime = 0L;
        startParseTime = 0L;
        endParseTime = 0L;
        status = Status.NONE;
    }
}
