package org.velreren.android.corejar.model;

/**
 * Player status sent to the player (command 4299).
 */
public class PlayerStatusParam {
}
