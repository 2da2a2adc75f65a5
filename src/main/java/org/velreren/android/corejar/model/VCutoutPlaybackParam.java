package org.velreren.android.corejar.model;

/**
 * Playback request of a video cutout (command 4291).
 */
public class VCutoutPlaybackParam {
}
