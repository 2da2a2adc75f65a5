package org.teldetix.video.cardcache;

/**
 * Where one kind of request of the player page stands.
 */
public enum LoadState {
    NONE, LOADING, SUCCESS, FAILED
}
