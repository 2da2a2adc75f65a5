package org.velreren.android.video.view;

/**
 * Result of a load reported to LoadStateListener.
 */
public enum LoadResult {
    SUCCESS, FAILED
}
