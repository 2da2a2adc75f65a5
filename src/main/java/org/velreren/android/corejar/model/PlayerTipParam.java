package org.velreren.android.corejar.model;

/**
 * Tip for the player to show (commands 4294, 4295).
 */
public class PlayerTipParam {
}
