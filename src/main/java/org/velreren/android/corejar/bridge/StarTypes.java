package org.velreren.android.corejar.bridge;

/**
 * What a star entry of the player pages shows: a star's information card or an actor.
 */
public enum StarTypes {
    STAR_INFO,
    ACTOR
}
