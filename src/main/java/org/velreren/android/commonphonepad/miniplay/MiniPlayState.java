package org.velreren.android.commonphonepad.miniplay;

/**
 * Whether the floating mini player is showing (and so plays instead of the full player).
 */
public class MiniPlayState {
    private static volatile boolean active = false;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(Boolean showing) {
        active = showing != null && showing.booleanValue();
    }
}
