package org.teldetix.video.download;

import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * The download service as the player sees it: one-way messages and requests with a reply.
 */
public interface AutoDownloadService {
    void deliverMessage(DownloadMessage msg);

    DownloadMessage requestMessage(DownloadMessage msg);
}
