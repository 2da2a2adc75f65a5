package org.velreren.android;

/**
 * The embedded channel id a build uses when its settings name none.
 */
public class DefaultEmbeddedChannel {
    public static String value = "";
}
