package org.velreren.android.video;

/**
 * User actions that are tracked in the statistics.
 */
public enum ActionType {
    PUSH_ACTIVITY
}
