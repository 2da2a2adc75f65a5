package org.teldetix.video.event;

/**
 * Base of every listener a host gives the player.
 */
public interface QYVideoPlayerCommonListener {
}
