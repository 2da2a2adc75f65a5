package org.velreren.android.corejar.model;

/**
 * Notice for the player to show (command 4294).
 */
public class PlayerNoticeParam {
}
