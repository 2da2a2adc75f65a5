package org.velreren.android.video.servicemanager;

/**
 * State of a discovery service in the order editor: DEFAULT (not chosen, or an empty slot) or
 * CAN_DRAG (chosen, can be moved).
 */
public enum ServiceItemState {
    DEFAULT, CAN_DRAG
}
