// Stand-in for the native player engine's download creator handle.
package com.iqiyi.player.nativemediaplayer.loader;

import com.iqiyi.player.nativemediaplayer.BitStream;
import com.iqiyi.player.nativemediaplayer.MovieInitParams;

public interface IDownloadCreator {
    /**
     * Makes the engine's task that downloads an offline ad of the movie at the given bit stream;
     * without the native engine there is none (null).
     */
    default IDownloadTask CreateOfflineADTask(MovieInitParams params, String extra, BitStream bitStream) {
        return null;
    }

    default void DestroryTask(IDownloadTask task) {
    }

    /** Deletes the stored offline ad of the video; the stand-in stores none, so nothing is deleted. */
    default boolean DeleteOfflineAd(String tvId) {
        return false;
    }
}
