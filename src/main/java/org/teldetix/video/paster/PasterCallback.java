package org.teldetix.video.paster;

/**
 * Registered with the player (command 4278) to hear about the paster (in-video ad) it shows.
 */
public interface PasterCallback {
}
