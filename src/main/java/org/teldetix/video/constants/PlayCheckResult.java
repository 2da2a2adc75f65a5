package org.teldetix.video.constants;

public enum PlayCheckResult {
}
