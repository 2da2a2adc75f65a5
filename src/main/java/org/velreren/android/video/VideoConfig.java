package org.velreren.android.video;

/**
 * Build switches of the video app.
 */
public class VideoConfig {
    /** Recommend from the album list the user opened (RecAlbumManager) before asking the server. */
    public static boolean localRecommendEnabled = true;
}
