package org.teldetix.video.utils;

public class KeyUtils {
}
