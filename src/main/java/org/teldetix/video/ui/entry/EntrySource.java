package org.teldetix.video.ui.entry;

/**
 * Where a download order starts from.
 */
public enum EntrySource {
    PHONE_DOWNLOAD,
    PLAYER
}
