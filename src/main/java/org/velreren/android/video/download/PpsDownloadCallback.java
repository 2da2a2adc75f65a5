package org.velreren.android.video.download;

import java.io.Serializable;

/**
 * Custom object kept with the pre-download of the share app; AppDownloadManager reads it when the download completes. tag may
 * be null.
 */
public class PpsDownloadCallback implements Serializable {
    public final String tag;

    public PpsDownloadCallback(String tag) {
        this.tag = tag;
    }
}
