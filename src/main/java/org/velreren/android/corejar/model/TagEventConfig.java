package org.velreren.android.corejar.model;

/**
 * How a tag page is opened from the player.
 */
public class TagEventConfig {
}
