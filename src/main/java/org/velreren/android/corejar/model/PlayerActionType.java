/*
 * The kinds of action a PlayerAction can carry; EXIT_PLAYER is the only one.
 */
package org.velreren.android.corejar.model;

public enum PlayerActionType {
	EXIT_PLAYER;
}
