package org.velreren.android.video.download;

import java.io.Serializable;

/**
 * Custom object kept with the pre-download of the video app; AppDownloadManager reads it when the download completes. tag may
 * be null.
 */
public class CrcLogTag implements Serializable {
    public final String tag;

    public CrcLogTag(String tag) {
        this.tag = tag;
    }
}
