package org.velreren.android.corejar.model;

/**
 * The kinds of card jump requests the player sends to its agent.
 */
public enum CardJumpEventType {
	GET_PLUGIN_INFO, INVOKE_PLUGIN, MINI_PLAYER_TOUCH, OPEN_SECOND_PAGE
}
