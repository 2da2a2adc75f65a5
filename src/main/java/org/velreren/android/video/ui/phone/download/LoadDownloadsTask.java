/*
 * Runnable that reads the download list on a worker thread, keeps only entries not yet finished,
 * and posts them to the episode page's handler.
 */
package org.velreren.android.video.ui.phone.download;

import com.iqiyi.video.download.controller.DownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;

/**
 * Loads the unfinished downloads for the episode page off the UI thread and hands them over
 * (message 1004).
 */
class LoadDownloadsTask implements Runnable {

    private final PhoneDownloadEpisodeUI page;

    LoadDownloadsTask(PhoneDownloadEpisodeUI page, Object extra) {
        this.page = page;
    }

    @Override
    public void run() {
        List<DownloadObject> all = DownloadManager.getInstance(QYVideoLib.s_globalContext).getDownloadList();
        List<DownloadObject> unfinished = new ArrayList<DownloadObject>();
        if (all != null) {
            // Iterating a copy keeps changes the manager makes to its own list during the loop out
            // of this pass.
            for (DownloadObject object : new ArrayList<DownloadObject>(all)) {
                // Null entries and FINISHED entries are dropped; for example, three entries with
                // one finished give a list of two.
                if (object != null && object.status != DownloadStatus.FINISHED) {
                    unfinished.add(object);
                }
            }
        }
        // The message 1004 is sent even when nothing is left, so the page always gets a list,
        // possibly empty.
        page.downloadHandler.obtainMessage(1004, unfinished).sendToTarget();
    }
}
